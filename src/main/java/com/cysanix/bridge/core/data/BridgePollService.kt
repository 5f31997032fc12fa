/*
 * Declares the poll endpoints: fetch one poll, list polls filtered by client, tags, linked ids and
 * type with paging, and post a vote. Each call suspends and returns a NetworkResponse.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiPoll
import com.cysanix.bridge.core.data.models.BridgeApiPollAnswer
import com.cysanix.bridge.core.domain.models.BridgePollType
import com.cysanix.network2.core.models.NetworkResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The poll service; the Authorization header tells it whose votes to mark as selected. */
interface BridgePollService {

    @GET("v1/polls/{pollId}")
    suspend fun getPoll(
        @Header("Authorization") authToken: String?,
        @Path("pollId") pollId: String,
    ): NetworkResponse<BridgeApiPoll>

    /**
     * Every filter and paging value is nullable and is left out when null, so a call with all of
     * them null sends no query string.
     */
    @GET("v1/polls")
    suspend fun getPolls(
        @Header("Authorization") authToken: String?,
        @Query("clientId") clientId: String?,
        @Query("tags") tags: String?,
        @Query("linkedIds") linkedIds: String?,
        @Query("type") type: BridgePollType?,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
    ): NetworkResponse<List<BridgeApiPoll>>

    /**
     * Unlike the reads, authToken cannot be null here, so every vote carries an Authorization
     * header. The reply is parsed as a BridgeApiPoll.
     */
    @POST("v1/polls/{pollId}/vote")
    suspend fun voteOnPoll(
        @Header("Authorization") authToken: String,
        @Path("pollId") pollId: String,
        @Body answer: BridgeApiPollAnswer,
    ): NetworkResponse<BridgeApiPoll>
}
