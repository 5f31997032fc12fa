package com.cysanix.nonopta.matches.core.data.model

import kotlinx.serialization.Serializable

/**
 * A match of a client outside the football data feed, with its texts ready to show; date is the
 * ISO kick-off that orders the list.
 */
@Serializable
data class NonOptaMatchItem(
    val id: String,
    val date: String? = null,
    val homeTeamCrest: String? = null,
    val homeTeamName: String? = null,
    val awayTeamCrest: String? = null,
    val awayTeamName: String? = null,
    val shouldShowScore: Boolean = false,
    val homeTeamScore: String? = null,
    val awayTeamScore: String? = null,
    val shouldShowTime: Boolean = false,
    val time: String? = null,
    val venue: String? = null,
    val type: String? = null,
    val matchDate: String? = null,
    val status: String? = null
)

@Serializable
data class MatchResponseApi(val data: NonOptaMatchItem)

@Serializable
data class MatchesResponseApi(val data: List<NonOptaMatchItem>)
