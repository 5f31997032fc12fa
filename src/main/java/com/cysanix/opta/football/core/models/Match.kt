package com.cysanix.opta.football.core.models

import com.belralin.icutils.utils.parseToLocalDateTime
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

/**
 * One match. status is "fixture", "live", "result", "postponed" or "abandoned"; date is the UTC
 * kick-off, e.g. "2024-08-10T14:00:00.000Z".
 */
@Serializable
data class Match(
    val id: String,
    val feedMatchId: Int,
    val status: String,
    val period: String? = null,
    val minute: Int? = null,
    val date: String? = null,
    val venue: Venue? = null,
    val homeTeam: Team,
    val awayTeam: Team,
    val competitionId: String? = null,
    val competitionName: String? = null,
    val events: List<Event>? = null
) {
    /** The kick-off in the device's zone. */
    val kickoff: LocalDateTime?
        get() = date?.let(::parseToLocalDateTime)
}

@Serializable
data class Event(
    val teamId: String? = null,
    val time: String? = null,
    val type: String? = null,
    val goalDetails: GoalDetails? = null,
    val bookingDetails: BookingDetails? = null,
    val substitutionDetails: SubstitutionDetails? = null
)

@Serializable
data class BookingDetails(val player: Player? = null)

@Serializable
data class CommentaryEntry(
    val type: String? = null,
    val comment: String? = null,
    val time: String? = null
)

typealias ICMatchEvent = CommentaryEntry

@Serializable
data class CommentaryResponse(val commentaryEntries: List<ICMatchEvent>)

/** The crest to show from a team's image URLs: the "default" one, else any. */
fun Map<String, String>.default(): String? = get("default") ?: values.firstOrNull()
