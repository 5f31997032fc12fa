/*
 * Serializable team record; shortName and score are nullable but have no defaults, so constructor
 * callers must pass them, while the other optional fields default to null.
 */
package com.cysanix.opta.football.core.models

import kotlinx.serialization.Serializable

@Serializable
data class Team(
    val id: String,
    val name: String,
    val shortName: String?,

    val score: Int?,

    val imageUrls: Map<String, String>? = null,
    val players: List<Player>? = null,
    val penaltyScore: Int? = null,
    val teamStats: TeamStats? = null
)
