package com.cysanix.opta.football.core.models

import kotlinx.serialization.Serializable

/** A competition's table, rows in rank order. */
@Serializable
data class StandingsResponse(val data: List<Standing>)

@Serializable
data class Standing(
    val rank: Int,
    val teamId: String,
    val teamName: String,
    val played: Int,
    val goalDifference: Int,
    val points: Int
)
