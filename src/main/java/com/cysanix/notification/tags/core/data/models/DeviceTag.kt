package com.cysanix.notification.tags.core.data.models

/**
 * A tag as sent to and read from the notification-tags API.
 */
data class DeviceTag(
    val name: String,
    val value: Any?,
    val expiry: String?,
)
