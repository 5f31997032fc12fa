/*
 * An AppEvent that carries only a match id.
 */
package app.event

class MatchEvent(val matchId: String): AppEvent()
