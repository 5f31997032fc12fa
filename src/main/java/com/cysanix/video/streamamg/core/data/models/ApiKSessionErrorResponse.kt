/*
 * Wraps the error object found under the error key of a failure body.
 */
package com.cysanix.video.streamamg.core.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiKSessionErrorResponse(
    val error: ApiKSessionError
)
