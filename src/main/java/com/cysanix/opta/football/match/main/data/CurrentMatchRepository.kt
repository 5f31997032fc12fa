package com.cysanix.opta.football.match.main.data

import com.cysanix.opta.football.core.MatchService
import com.cysanix.opta.football.core.models.Match
import io.reactivex.Single

/** The team's current match: the live one, else the next one. */
class CurrentMatchRepository(private val service: MatchService) {

    /** Fails with NoSuchElementException when the team has neither. */
    fun getCurrentMatch(teamId: String): Single<Match> =
        service.getMatches(teamId = teamId, status = listOf("live", "fixture"), sort = "date", update = true)
            .map { response ->
                response.data.firstOrNull { it.status == "live" }
                    ?: response.data.filter { it.status == "fixture" }.minBy { it.date.orEmpty() }
            }
}
