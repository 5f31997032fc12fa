/*
 * Serializable wrapper for a feed response that reads its item list from the itemData field.
 */
package com.cysanix.video.streamamg.cloudmatrix.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCloudMatrixFeedResponse(
    @SerialName("itemData")
    val items: List<ApiCloudMatrixItem>
)
