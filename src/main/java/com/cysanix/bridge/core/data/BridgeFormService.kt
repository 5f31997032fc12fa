/*
 * Fetches one form by its id for a client. Both ids go in the path, and the reply comes wrapped in
 * NetworkResponse.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiForm
import com.cysanix.network2.core.models.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface BridgeFormService {

    @GET("v1/{clientId}/forms/{formId}")
    suspend fun getForm(
        @Path("clientId") clientId: String,
        @Path("formId") formId: String,
    ): NetworkResponse<BridgeApiForm>
}
