/*
 * Declares the Retrofit calls that run campaigns, either one by its id or all of a client's,
 * filtered by tags, categories and linked ids and sorted. Both are suspend functions whose results
 * come wrapped in NetworkResponse, and both send the language and the auth token as headers.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiCampaign
import com.cysanix.bridge.core.domain.models.BridgeLinkedIdsOperator
import com.cysanix.network2.core.models.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** The promo block service: runs a client's campaigns and returns the ones that apply. */
interface BridgeCampaignService {

    /**
     * Retrofit leaves out a header whose value is null, so a null language or token sends no such
     * header.
     */
    @GET("v1/{clientId}/campaigns/{campaignId}/execute")
    suspend fun executeCampaign(
        @Header("Accept-Language") language: String?,
        @Header("Authorization") authToken: String?,
        @Path("clientId") clientId: String,
        @Path("campaignId") campaignId: String,
    ): NetworkResponse<BridgeApiCampaign>

    /**
     * Retrofit leaves out a null query value, so every filter is optional. The operator is sent as
     * Retrofit converts the enum to text.
     */
    @GET("v1/{clientId}/campaigns/execute")
    suspend fun executeCampaigns(
        @Header("Accept-Language") language: String?,
        @Header("Authorization") authToken: String?,
        @Path("clientId") clientId: String,
        @Query("tags") tags: String?,
        @Query("categoryIds") categoryIds: String?,
        @Query("linkedIds") linkedIds: String?,
        @Query("operator") operator: BridgeLinkedIdsOperator?,
        @Query("sort") sort: String?,
    ): NetworkResponse<List<BridgeApiCampaign>>
}
