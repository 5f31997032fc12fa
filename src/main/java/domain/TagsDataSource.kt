package domain

import com.cysanix.notification.tags.core.data.models.DeviceTag

/**
 * Registers or updates the device and syncs its tags.
 */
interface TagsDataSource {
    suspend fun upsertDevice(
        token: String?,
        platform: String?,
        appVersion: String?,
        majorVersion: Int?,
        minorVersion: Int?,
        model: String?,
        latitude: Double?,
        longitude: Double?,
        timeZone: String?,
        topics: List<String>?,
        tags: List<DeviceTag>?,
        fetchRemoteTags: Boolean,
    )
}
