/*
 * Maps the JSON data field onto session, the returned session string.
 */
package com.cysanix.video.streamamg.core.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiKSessionResponse(
    @SerialName("data") val session: String
)
