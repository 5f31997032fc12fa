package com.cysanix.notification.tags.core.data.models

/**
 * Body of the device create and update calls. Location is latitude then longitude.
 */
data class ApiUpsertDeviceRequest(
    val token: String?,
    val platform: String?,
    val appVersion: String?,
    val majorVersion: Int?,
    val minorVersion: Int?,
    val model: String?,
    val location: List<Double>?,
    val timeZone: String?,
    val topics: List<String>?,
    val tags: List<DeviceTag>?,
)
