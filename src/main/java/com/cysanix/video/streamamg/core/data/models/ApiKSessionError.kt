/*
 * Holds the error code string read from a failed session response.
 */
package com.cysanix.video.streamamg.core.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiKSessionError(
    val code: String,
)
