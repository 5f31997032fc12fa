package com.cysanix.opta.football.match.main.data

import com.cysanix.opta.football.core.MatchService
import com.cysanix.opta.football.core.models.CommentaryResponse
import com.cysanix.opta.football.core.models.Match
import io.reactivex.Single

/** One match, with its line-ups and events, and its commentary, by id or feed match id. */
class MatchRepository(private val service: MatchService) {

    fun getMatch(matchId: String): Single<Match> = service.getMatch(matchId).map { it.data }

    fun getCommentary(matchId: String): Single<CommentaryResponse> = service.getCommentary(matchId)
}

typealias FootballMatchRepository = MatchRepository
