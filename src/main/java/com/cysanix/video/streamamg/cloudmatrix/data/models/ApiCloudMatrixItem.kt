/*
 * Decoded item that pairs an id with its media, metadata and publication parts; every field must
 * be present in the input, because none has a default.
 */
package com.cysanix.video.streamamg.cloudmatrix.data.models

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCloudMatrixItem(
    val id: String,
    val mediaData: ApiCloudMatrixItemMediadata,
    val metaData: ApiCloudMatrixItemMetadata,
    val publicationData: ApiCloudMatrixItemPublicationData
)
