/*
 * Retrofit declaration of the football data endpoints, where each call returns an RxJava Single
 * that emits the parsed response once or fails. Matches can be listed by filters, by an id list,
 * or as live scores in a date window. A single match, its commentary and a competition's standings
 * are each fetched by an id in the path.
 */
package com.cysanix.opta.football.core

import com.cysanix.opta.football.core.models.CommentaryResponse
import com.cysanix.opta.football.core.models.MatchResponse
import com.cysanix.opta.football.core.models.MatchesResponse
import com.cysanix.opta.football.core.models.StandingsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The football data API: matches filtered by team, competition, status and dates, one match with
 * its line-ups and events, its commentary, and a competition's standings.
 */
interface MatchService {

    /**
     * Retrofit leaves any null query out of the URL, and a list repeats its key, e.g.
     * status=live&status=fixture.
     */
    @GET("v1/matches")
    fun getMatches(
        @Query("teamId") teamId: String? = null,
        @Query("status") status: List<String>? = null,
        @Query("compIds") compIds: List<String>? = null,
        @Query("seasonId") seasonId: Int? = null,
        @Query("sort") sort: String? = null,
        @Query("perPage") perPage: Int? = null,
        @Query("page") page: Int? = null,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
        @Query("update") update: Boolean? = null,
    ): Single<MatchesResponse>

    @GET("v2/matches")
    fun getMatchesV2(@Query("ids") ids: String): Single<MatchesResponse>

    /**
     * from and to must be given here, while a null compIds leaves that filter out.
     */
    @GET("v1/matches/live")
    fun getLiveScores(
        @Query("compIds") compIds: List<String>?,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("update") update: Boolean? = null,
    ): Single<MatchesResponse>

    /**
     * The id is URL-encoded into the path, as in the two calls below.
     */
    @GET("v1/matches/{matchId}")
    fun getMatch(@Path("matchId") matchId: String): Single<MatchResponse>

    @GET("v1/matches/{matchId}/commentary")
    fun getCommentary(@Path("matchId") matchId: String): Single<CommentaryResponse>

    @GET("v1/competitions/{compId}/standings")
    fun getStandings(@Path("compId") compId: String): Single<StandingsResponse>
}
