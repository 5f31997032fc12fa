/*
 * Collects device details and sends them, with caller-supplied ids and tags, to
 * NotificationTagsCore.repository.upsertDevice as a WorkManager job. buildRequest stores the id
 * and tag lists as Gson JSON strings in the work input data, and doWork parses them back under the
 * same keys and list types. The details are app version, SDK level, session counters from the
 * session helper, upper-cased locale language, last session time in UTC and the most accurate last
 * known location. The request runs only on a connected network and backs off exponentially from
 * initialDelay; a failed upsert asks for a retry.
 */
package com.cysanix.notification.tags.core

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.notification.tags.core.data.models.AssociatedId
import com.cysanix.notification.tags.core.data.models.DeviceTag
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * Background worker for updating device information.
 */
public class DeviceWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    public companion object {
        private const val KEY_ASSOCIATED_IDS: String = "KEY_ASSOCIATED_IDS"
        private const val KEY_TAGS: String = "KEY_TAGS"
        private const val KEY_SYNC_DATA: String = "KEY_SYNC_DATA"

        private fun getJsonParser(): Gson = Gson()

        /**
         * Convenience method for building a [OneTimeWorkRequest] for the DeviceWorker.
         *
         * @param associatedIds List of [AssociatedId] to add to the current device
         * @param tags List of [DeviceTag] to add to the current device
         * @param syncData Whether to resync device data
         * @param initialDelay Backoff delay in seconds, will default to 5 seconds
         */
        public fun buildRequest(
            associatedIds: List<AssociatedId>?,
            tags: List<DeviceTag>?,
            syncData: Boolean,
            initialDelay: Long = 5L, // Initial delay for the backoff
        ): OneTimeWorkRequest {
            // Gson writes a null list as the JSON literal null, which doWork parses back to a null
            // list rather than an empty one.
            val array = arrayOf(
                KEY_ASSOCIATED_IDS to getJsonParser().toJson(associatedIds),
                KEY_TAGS to getJsonParser().toJson(tags),
                KEY_SYNC_DATA to syncData,
            )
            val data = Data.Builder()
            // Data.Builder.put accepts only types Data can hold, here String and Boolean; any
            // other value type would throw.
            array.forEach { (key, value) ->
                data.put(key, value)
            }
            return OneTimeWorkRequestBuilder<DeviceWorker>()
                .setInputData(data.build())
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, initialDelay, TimeUnit.SECONDS)
                .build()
        }
    }

    private val dispatchers = CoroutineDispatchers()

    /**
     * The location calls below run only after the permission check in the location block succeeds.
     */
    @SuppressLint("MissingPermission")
    override suspend fun doWork(): Result = withContext(dispatchers.ioDispatcher) {
        // runAttemptCount starts at 0, so attempts 0 to 3 may run and the fifth returns failure
        // without any upload.
        if (runAttemptCount > 3) return@withContext Result.failure()

        // If the auth token cannot be obtained, null is sent and the run continues.
        val authToken = runCatching { NotificationTagsCore.fetchAuthToken() }.getOrNull()

        val appVersion = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        // The SDK level is sent as its decimal string, for example "34".
        val firmwareVersion = Build.VERSION.SDK_INT.toString()

        val helper = NotificationTagsCore.sessionHelper
        val sessionCount = helper.sessionCount
        val sessionDuration = helper.sessionDuration
        // For example, an English locale gives "EN".
        val language = Locale.getDefault().language.uppercase()
        // A local 12:00 at +02:00 becomes "10:00:00.000Z" after the UTC shift; with no stored
        // session this is null.
        val lastSession = helper.lastSession?.withZoneSameInstant(ZoneId.of("UTC"))?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))

        // Use the most accurate last known location, if location permission was granted
        val (longitude, latitude) = if (
            ContextCompat.checkSelfPermission(
                appContext, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                appContext, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) null to null else {
            val manager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // getProviders(false) includes disabled providers, whose last location may be null.
            // The fold keeps the smallest accuracy radius: with 20 m and 5 m the 5 m fix wins, and
            // ties keep the earlier one. With no fix both coordinates stay null. The pair is
            // (longitude, latitude), while upsertDevice takes latitude first.
            manager.getProviders(false)
                .map { manager.getLastKnownLocation(it) }
                .fold<Location?, Location?>(null) { best, location ->
                    if (location == null || best != null && location.accuracy >= best.accuracy) best else location
                }
                .let { it?.longitude to it?.latitude }
        }

        // A missing key or malformed JSON gives null instead of failing the run.
        val associatedIds = runCatching {
            val json = requireNotNull(inputData.getString(KEY_ASSOCIATED_IDS))
            return@runCatching getJsonParser().fromJson<List<AssociatedId>>(json, object : TypeToken<List<AssociatedId>>() {}.type)
        }.getOrNull()
        val tags = runCatching {
            val json = requireNotNull(inputData.getString(KEY_TAGS))
            return@runCatching getJsonParser().fromJson<List<DeviceTag>>(json, object : TypeToken<List<DeviceTag>>() {}.type)
        }.getOrNull()
        // An absent key reads as false.
        val syncData = inputData.getBoolean(KEY_SYNC_DATA, false)

        // Any exception from the upsert becomes a retry, so the attempt limit above decides when
        // retries stop.
        runCatching {
            NotificationTagsCore.repository.upsertDevice(
                authToken,
                appVersion,
                firmwareVersion,
                sessionCount,
                sessionDuration,
                language,
                latitude,
                longitude,
                lastSession,
                associatedIds,
                tags,
                syncData
            )
        }.fold(
            onSuccess = { Result.success() },
            onFailure = { Result.retry() }
        )
    }
}
