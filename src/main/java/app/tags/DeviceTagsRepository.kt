/*
 * Registers or updates this device with the remote tags service and mirrors its tags into a local
 * Room table that the exposed tags flow observes. A SharedPreferences flag decides between
 * creating and updating. All of upsertDevice runs on the IO dispatcher. After the network call,
 * tags are stored either by replacing the whole table with the server's list or by merging in the
 * tags passed by the caller.
 */
package app.tags

import android.content.SharedPreferences
import androidx.core.content.edit
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.notification.tags.core.data.TagsService
import com.cysanix.notification.tags.core.data.models.ApiUpsertDeviceRequest
import com.cysanix.notification.tags.core.data.models.EntityTag
import domain.TagsDataRepository
import domain.TagsDataSource
import api.errors.DeviceExistsException
import api.errors.unwrapResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import com.cysanix.notification.tags.core.data.models.DeviceTag as Tag

class DeviceTagsRepository(
    private val sharedPreferences: SharedPreferences,
    private val service: TagsService,
    private val dao: TagsDao,
    private val clientId: String,
    private val deviceId: String,
    private val dispatchers: CoroutineDispatchers = CoroutineDispatchers(),
) : TagsDataRepository, TagsDataSource {
    /**
     * Comes straight from the DAO query, so it re-emits whenever the tags table changes, including
     * after upsertDevice writes.
     */
    override val tags: Flow<List<EntityTag>> = dao.getTags()

    /**
     * Defaults to false, so a fresh install takes the create path on its first upsert.
     */
    private fun readDeviceCreatedFlag(): Boolean = sharedPreferences.getBoolean(NOTIFICATION_TAGS_IS_DEVICE_CREATED, false)

    private fun writeDeviceCreatedFlag(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(NOTIFICATION_TAGS_IS_DEVICE_CREATED, value)
        }
    }

    override suspend fun upsertDevice(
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
        tags: List<Tag>?,
        fetchRemoteTags: Boolean,
    ): Unit = withContext(dispatchers.ioDispatcher) {
        // Both coordinates are needed: latitude 52.5 and longitude 13.4 give [52.5, 13.4], and if
        // either one is null no location is sent.
        val location =
            if (latitude == null || longitude == null) {
                null
            } else {
                listOf(latitude, longitude)
            }
        val deviceRequest =
            ApiUpsertDeviceRequest(
                token = deviceId,
                appVersion = appVersion,
                firmwareVersion = firmwareVersion,
                sessionCount = sessionCount,
                sessionDuration = sessionDuration,
                language = language,
                location = location,
                lastSession = lastSession,
                topics = topics,
                tags = tags,
            )

        // runCatching also wraps the flag write, so the flag is set only after createDevice and
        // unwrapResponse return without throwing.
        if (!readDeviceCreatedFlag()) {
            // Try to create the device and then update the created flag
            runCatching {
                service.createDevice(clientId, deviceRequest).unwrapResponse()
                writeDeviceCreatedFlag(true)
            }
        } else {
            // Update device
            service.updateDevice(clientId, deviceId, token, deviceRequest)
            // A null result skips the onFailure block below.
            null // We do not use the exception for flow control if we already created the device
        }?.onFailure {
            // A DeviceExistsException falls back to an update but leaves the flag unset. Any other
            // failure is rethrown out of upsertDevice.
            when (it) {
                is DeviceExistsException -> {
                    // Update device after device exists
                    service.updateDevice(clientId, deviceId, token, deviceRequest)
                }

                else -> {
                    throw it
                }
            }
        }

        // With true, the local table is made to match the server's list. Otherwise the passed tags
        // are merged in with the DAO's REPLACE conflict strategy, and a null list leaves the table
        // untouched.
        if (fetchRemoteTags) {
            val loadedTagsResponse = service.getTags(clientId, deviceId)
            val tagsList =
                loadedTagsResponse.data.map { tag ->
                    toEntityTag(tag)
                }
            dao.replaceAll(tagsList)
        } else {
            tags?.let { passedTags ->
                dao.insertTags(passedTags.map { toEntityTag(it) })
            }
        }
    }

    /**
     * Copies only name, value and expiry.
     */
    fun toEntityTag(tag: Tag) = EntityTag(name = tag.name, value = tag.value, expiry = tag.expiry)

    companion object {
        private const val NOTIFICATION_TAGS_IS_DEVICE_CREATED = "NOTIFICATION_TAGS_IS_DEVICE_CREATED"
    }
}
