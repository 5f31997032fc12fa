/*
 * Retrofit endpoints for fetching a feed page or a search result, both decoded into
 * ApiCloudMatrixFeedResponse.
 */
package com.cysanix.video.streamamg.cloudmatrix.data

import com.cysanix.video.streamamg.cloudmatrix.data.models.ApiCloudMatrixFeedResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CloudMatrixService {

    /**
     * Path values marked encoded = true are inserted as given, while Retrofit URL-encodes the key.
     * pageSize and pageIndex are left out of the query when null.
     */
    @GET("api/v1/{apiUser}/{apiKey}/{apiTarget}/en/feed/{feedId}")
    suspend fun getFeed(
        @Path(value = "apiUser", encoded = true) userId: String,
        @Path("apiKey") authKey: String,
        @Path(value = "apiTarget", encoded = true) targetId: String,
        @Path(value = "feedId", encoded = true) feedId: String,
        @Query("pageSize") pageSize: Int?,
        @Query("pageIndex") page: Int?
    ): ApiCloudMatrixFeedResponse

    /**
     * Unlike the page parameters, query, sortBy and sortOrder are required and are sent without
     * further encoding.
     */
    @GET("api/v1/{apiUser}/{apiKey}/{apiTarget}/en/search")
    suspend fun searchFeed(
        @Path(value = "apiUser", encoded = true) userId: String,
        @Path("apiKey") authKey: String,
        @Path(value = "apiTarget", encoded = true) targetId: String,
        @Query(value = "query", encoded = true) query: String,
        @Query("pageSize") pageSize: Int?,
        @Query("pageIndex") page: Int?,
        @Query(value = "sortBy", encoded = true) sortBy: String,
        @Query(value = "sortOrder", encoded = true) sortOrder: String
    ): ApiCloudMatrixFeedResponse
}
