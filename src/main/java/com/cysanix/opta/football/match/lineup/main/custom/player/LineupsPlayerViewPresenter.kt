/*
 * Turns a Player into calls on ILineupsPlayerView: shirt tint, number colour, name and number
 * first, then substitution and event badges. A null stats object, count or flag skips the matching
 * call, so the view keeps whatever state `setup` reset it to.
 */
package com.cysanix.opta.football.match.lineup.main.custom.player

import com.cysanix.opta.football.core.models.Player

class LineupsPlayerViewPresenter(val view: ILineupsPlayerView) {

    fun setPlayer(player: Player) {
        setShirt(player)
        setSubstitutions(player)
        setEvents(player)
    }

    fun setEvents(player: Player) {
        // A goal badge needs stats present and a goal count above zero; null and 0 both leave it
        // hidden.
        player.playerStats?.goals?.let { goals ->
            if (goals > 0) view.setGoal()
        }

        if (player.captain == true) {
            view.setCaptain()
        }
        // Booked is applied before sentOff, so a player with both flags ends up showing the red
        // card on the shared booking view.
        if (player.booked == true) {
            view.setYellowCard()
        }
        if (player.sentOff == true) {
            view.setRedCard()
        }
    }

    fun setShirt(player: Player) {
        // A null playsHome is treated as away; the same tint feeds both the shirt filter and the
        // number colour choice.
        val tintColor = view.getTintColor(player.teamId, player.playsHome ?: false)
        view.setTintColor(tintColor)
        view.setShirtNumberColor(tintColor)
        view.setName(player.formationName)
        // A null shirt number shows an empty label.
        view.setShirtNumber(player.shirtNumber?.toString() ?: "")
    }

    fun setSubstitutions(player: Player) {
        player.playerStats?.apply {
            // Only a count of exactly 1 triggers a call; 0, 2 or null do nothing.
            subsOn?.let { if (it == 1) view.setSubOn() }
            subsOff?.let { if (it == 1) view.setSubOff() }
        }
    }
}
