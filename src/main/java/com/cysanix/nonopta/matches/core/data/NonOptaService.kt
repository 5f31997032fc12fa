/*
 * Declares Retrofit endpoints that return RxJava Singles, one for a single match and one for all
 * matches, each scoped by a client id path segment.
 */
package com.cysanix.nonopta.matches.core.data

import com.cysanix.nonopta.matches.core.data.model.MatchResponseApi
import com.cysanix.nonopta.matches.core.data.model.MatchesResponseApi
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface NonOptaService {

    /**
     * Both path values are substituted into the URL, so clientId "a" and id "7" give
     * v1/clients/a/matches/7.
     */
    @GET("v1/clients/{clientId}/matches/{id}")
    fun getMatchById(
        @Path("clientId") clientId: String,
        @Path("id") id: String
    ): Single<MatchResponseApi>

    @GET("v1/clients/{clientId}/matches")
    fun getMatches(
        @Path("clientId") clientId: String
    ): Single<MatchesResponseApi>
}
