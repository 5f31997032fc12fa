/*
 * Decoded media part of an item: entryId and thumbnailUrl are required, while mediaType and
 * entryStatus become null when absent.
 */
package com.cysanix.video.streamamg.cloudmatrix.data.models

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCloudMatrixItemMediadata(
    val mediaType: String? = null,
    val entryId: String,
    val entryStatus: String? = null,
    val thumbnailUrl: String,
)
