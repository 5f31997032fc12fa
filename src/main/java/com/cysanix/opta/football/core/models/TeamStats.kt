package com.cysanix.opta.football.core.models

import kotlinx.serialization.Serializable

/**
 * Contains stats for a team
 */
@Serializable
data class TeamStats(
    val cornersWon: Int?,
    val freeKicksWon: Int?,
    val freeKicksConceded: Int?,
    val numberOfFouls: Int?,
    val teamYellowCards: Int?,
    val teamRedCards: Int?,
    val possession: Float?,
    val shotsOnGoal: Int?,
    val shotsOnTarget: Int?,
    val formation: String
)
