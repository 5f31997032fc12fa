/*
 * Holds a cloud matrix item's metadata decoded from JSON; fields missing from the input default to
 * null or empty lists.
 */
package com.cysanix.video.streamamg.cloudmatrix.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only VideoDuration and SysEntryEntitlements use capitalized JSON keys; the other properties use
 * their own names as keys.
 */
@Serializable
internal data class ApiCloudMatrixItemMetadata(
    @SerialName("VideoDuration")
    val videoDuration: Int? = null,
    @SerialName("SysEntryEntitlements")
    val sysEntryEntitlements: List<ApiEntitlements> = emptyList(),
    val body: String? = null,
    val categories: List<String> = emptyList(),
    val title: String? = null,
    val tags: List<String> = emptyList(),
) {
    /**
     * Entitlements decode through ApiEntitlementsSerializer instead of the default enum
     * serializer.
     */
    @Serializable(with = ApiEntitlementsSerializer::class)
    internal enum class ApiEntitlements {
        @SerialName("paid")
        PAID,
        UNKNOWN,
    }
}
