/*
 * Calls a line-ups player view answers: setup fills it from a Player, each other setter sets one
 * mark, text or colour, and getTintColor picks a colour from team id and side.
 */
package com.cysanix.opta.football.match.lineup.main.custom.player

import com.cysanix.opta.football.core.models.Player

interface ILineupsPlayerView {
    fun getTintColor(teamId: String?, playsHome: Boolean): Int
    fun setCaptain()
    fun setGoal()
    fun setName(name: String)
    fun setRedCard()
    fun setShirtNumber(shirtNumber: String)
    fun setShirtNumberColor(shirtTintColor: Int)
    fun setSubOff()
    fun setSubOn()
    fun setTintColor(color: Int)
    fun setYellowCard()
    fun setup(player: Player)
}
