/*
 * Publication state decoded with kotlinx.serialization: only released is required, the timestamps
 * stay raw strings, and the release window is read from the JSON keys releaseFrom and releaseTo.
 */
package com.cysanix.video.streamamg.cloudmatrix.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCloudMatrixItemPublicationData(
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val released: Boolean,
    @SerialName("releaseFrom") val releasedFrom: String? = null,
    @SerialName("releaseTo") val releasedTo: String? = null,
)
