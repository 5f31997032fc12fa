package com.cysanix.notification.tags.core.data

import com.cysanix.notification.tags.core.data.models.ApiDeleteTagsRequest
import com.cysanix.notification.tags.core.data.models.DeviceTag as ApiTag
import com.cysanix.notification.tags.core.data.models.ApiTagsResponse
import com.cysanix.notification.tags.core.data.models.ApiUpsertDeviceRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Every path starts with v1/{clientId}, so each call needs the client id as well as any device id.
 */
interface TagsService {

    /**
     * Creates a device
     *
     * @param clientId ID of the client that the request is being made on behalf of
     * @param request Request body
     */
    @POST("v1/{clientId}/user-devices")
    suspend fun createDevice(
            @Path("clientId") clientId: String,
            @Body request: ApiUpsertDeviceRequest
    ): Response<Unit>

    /**
     * Gets tags for the specified device identifier.
     * @param deviceId The desired device id.
     * @return The device tags for the requested device.
     */
    @GET("v1/{clientId}/user-devices/{deviceId}/tags")
    suspend fun getTags(
            @Path("clientId") clientId: String,
            @Path("deviceId") deviceId: String
    ): ApiTagsResponse<List<ApiTag>>

    /**
     * Updates a device
     *
     * @param clientId ID of the client that the request is being made on behalf of
     * @param deviceId ID of the device to update
     * @param authToken Value sent in the Authorization header
     * @param request Request body
     */
    @PATCH("v1/{clientId}/user-devices/{deviceId}")
    suspend fun updateDevice(
            @Path("clientId") clientId: String,
            @Path("deviceId") deviceId: String,
            @Header("Authorization") authToken: String?,
            @Body request: ApiUpsertDeviceRequest
    )


    /**
     * Deletes the received tag identifiers.
     * @param deviceId The desired device id.
     * @param request The tags to delete for the requested device.
     */
    @POST("v1/{clientId}/user-devices/{deviceId}/tags/remove")
    suspend fun deleteTags(
        @Path("clientId") clientId: String,
        @Path("deviceId") deviceId: String,
        @Body request: ApiDeleteTagsRequest
    )
}
