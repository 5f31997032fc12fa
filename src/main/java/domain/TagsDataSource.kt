/*
 * One suspend call registers or updates the device; every detail is nullable except the
 * fetchRemoteTags flag.
 */
package domain

import com.cysanix.notification.tags.core.data.models.DeviceTag

/**
 * Registers or updates the device and syncs its tags.
 */
interface TagsDataSource {
    suspend fun upsertDevice(
        token: String?,
        appVersion: String?,
        firmwareVersion: String?,
        sessionCount: Int?,
        sessionDuration: Int?,
        language: String?,
        latitude: Double?,
        longitude: Double?,
        lastSession: String?,
        topics: List<String>?,
        tags: List<DeviceTag>?,
        fetchRemoteTags: Boolean,
    )
}
