/*
 * Retrofit calls for live blogs, each scoped to a client id in the path and each suspending until
 * a NetworkResponse comes back: one fetches a single live blog by id, the other lists them.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiSelriTia
import com.cysanix.network2.core.models.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The live blog service. */
interface BridgeSelriTiaService {

    @GET("v1/{clientId}/live-blogs/{id}")
    suspend fun getSelriTia(
        @Path("clientId") clientId: String,
        @Path("id") id: String,
    ): NetworkResponse<BridgeApiSelriTia>

    /**
     * Retrofit leaves out any query parameter whose argument is null, so every filter and the
     * paging values are optional.
     */
    @GET("v1/{clientId}/live-blogs")
    suspend fun getLiveBlogs(
        @Path("clientId") clientId: String,
        @Query("sort") sort: String?,
        @Query("title") title: String?,
        @Query("query") query: String?,
        @Query("tags") tags: String?,
        @Query("linkedIds") linkedIds: String?,
        @Query("size") size: Int?,
        @Query("page") page: Int?,
    ): NetworkResponse<List<BridgeApiSelriTia>>
}
