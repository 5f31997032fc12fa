package com.cysanix.notification.tags.core.data.models

/**
 * Body of the device create and update calls: the firmware version is the Android SDK level, the
 * session duration is in seconds, the location is latitude then longitude.
 */
data class ApiUpsertDeviceRequest(
    val token: String?,
    val appVersion: String?,
    val firmwareVersion: String?,
    val sessionCount: Int?,
    val sessionDuration: Int?,
    val language: String?,
    val location: List<Double>?,
    val lastSession: String?,
    val topics: List<String>?,
    val tags: List<DeviceTag>?,
)
