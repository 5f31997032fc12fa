package com.cysanix.notification.tags.core.data

import com.cysanix.notification.tags.core.data.models.ApiDeleteTagsRequest
import com.cysanix.notification.tags.core.data.models.ApiTag
import com.cysanix.notification.tags.core.data.models.ApiTagsResponse
import com.cysanix.notification.tags.core.data.models.ApiUpsertDeviceRequest
import js.t_2
import ms.a_2
import ms.f_2
import ms.i_2
import ms.n_2
import ms.o_2
import ms.s_2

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
    @o_2("v1/{clientId}/user-devices")
    suspend fun createDevice(
            @s_2("clientId") clientId: String,
            @a_2 request: ApiUpsertDeviceRequest
    ): t_2<Unit>

    /**
     * Gets tags for the specified device identifier.
     * @param deviceId The desired device id.
     * @return The device tags for the requested device.
     */
    @f_2("v1/{clientId}/user-devices/{deviceId}/tags")
    suspend fun getTags(
            @s_2("clientId") clientId: String,
            @s_2("deviceId") deviceId: String
    ): ApiTagsResponse<List<ApiTag>>

    /**
     * Updates a device
     *
     * @param clientId ID of the client that the request is being made on behalf of
     * @param deviceId ID of the device to update
     * @param authToken Value sent in the Authorization header
     * @param request Request body
     */
    @n_2("v1/{clientId}/user-devices/{deviceId}")
    suspend fun updateDevice(
            @s_2("clientId") clientId: String,
            @s_2("deviceId") deviceId: String,
            @i_2("Authorization") authToken: String?,
            @a_2 request: ApiUpsertDeviceRequest
    )


    /**
     * Deletes the received tag identifiers.
     * @param deviceId The desired device id.
     * @param request The tags to delete for the requested device.
     */
    @o_2("v1/{clientId}/user-devices/{deviceId}/tags/remove")
    suspend fun deleteTags(
        @s_2("clientId") clientId: String,
        @s_2("deviceId") deviceId: String,
        @a_2 request: ApiDeleteTagsRequest
    )
}
