/*
 * An AppEvent that carries a single Player.
 */
package app.event

import com.cysanix.opta.football.core.models.Player

class PlayerEvent(val player: Player) : AppEvent()
