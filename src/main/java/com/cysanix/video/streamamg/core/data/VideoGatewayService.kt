/*
 * Requests a session string for a client and media entry, returning the raw Retrofit Response so
 * callers can check the status and the error body.
 */
package com.cysanix.video.streamamg.core.data

import com.cysanix.video.streamamg.core.data.models.ApiKSessionResponse

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface VideoGatewayService {

    /**
     * Path values are inserted without URL encoding (encoded = true), so ids must already be
     * URL-safe; the sibling call differs only in its token header.
     */
    @GET("v1/{clientId}/session/{entryId}")
    suspend fun getKSession(
        @Path("clientId", encoded = true) clientId: String,
        @Path("entryId", encoded = true) entryId: String,
        @Header("Authorization") bearerToken: String
    ): Response<ApiKSessionResponse>

    @GET("v1/{clientId}/session/{entryId}")
    suspend fun getKSessionWithThirdPartyToken(
        @Path("clientId", encoded = true) clientId: String,
        @Path("entryId", encoded = true) entryId: String,
        @Header("Authorization-Third-Party") bearerToken: String
    ): Response<ApiKSessionResponse>

}
