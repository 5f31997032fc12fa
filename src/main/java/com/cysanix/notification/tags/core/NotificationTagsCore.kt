/*
 * Lazily builds one process-wide tag-sync stack from a single config: preferences, a Room
 * database, an OkHttp client with logging and auth interceptors, a Retrofit service and a
 * repository, each keyed by the config's clientId. setConfigAndSync (through
 * Dependencies.initialize) must run before repository, sessionHelper, fetchAuthToken or
 * enqueueDeviceWork are used, because every lazy value reads the stored config. Syncing runs as a
 * WorkManager request that DeviceWorker builds from tags to add, tags to delete and a clear flag.
 * Each lazy value is built once per process, so a later config does not rebuild anything already
 * created.
 */
package com.cysanix.notification.tags.core

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import com.belralin.icutils.utils.DeviceInfo
import com.belralin.icutils.utils.FileUtils
import com.cysanix.notification.tags.core.data.models.DeviceTag
import com.cysanix.notification.tags.core.data.TagsDatabase
import com.cysanix.notification.tags.core.data.TagsService
import domain.TagsDataSource
import network.HttpClientHolder
import notifications.tags.AuthInterceptor
import notifications.tags.NotificationTagsConfig as ICNotificationTagsConfig
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import app.tags.DeviceTagsRepository
import app.tags.TagsRepository

object NotificationTagsCore {

    private object Dependencies {

        /**
         * Reading this before initialize throws; Kotlin lazy does not cache the exception, so a
         * read after initialize succeeds. Once a read succeeds, the value is fixed and later
         * initialize calls do not change it.
         */
        val config: ICNotificationTagsConfig by lazy { configOrNull ?: throw IllegalArgumentException("ICNotificationTagsCore must be initialized") }

        private var configOrNull: ICNotificationTagsConfig? = null

        /**
         * Only initialize sets this; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sessionHelper: SessionHelper

        private val sharedPreferences: SharedPreferences by lazy {
            // The clientId suffix gives each client its own preferences file.
            config.application.getSharedPreferences(
                    "ICNotificationTagsCorePreferences${config.clientId}",
                    Context.MODE_PRIVATE
            )
        }

        /**
         * The clientId suffix gives each client its own database file.
         */
        private val database : TagsDatabase by lazy { TagsDatabase.create(
                config.application,
                "ICNotificationTagsCoreDatabase${config.clientId}"
        ) }

        /**
         * Level BODY sends the headers and bodies of every request and response to Timber at debug
         * level.
         */
        val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor { message: String -> Timber.d(message) }
                .setLevel(HttpLoggingInterceptor.Level.BODY)

        val authInterceptor: AuthInterceptor by lazy {
            AuthInterceptor(config.credentials)
        }

        /**
         * This is the directory where the device id file below is kept.
         */
        private val baseDirectory: String by lazy {
            FileUtils.writableFileDirectory(config.application.filesDir)
        }

        /**
         * Made once per install and client, and kept in a file in the writable directory.
         */
        private val deviceId: String by lazy {
            DeviceInfo.getDeviceId(File(baseDirectory), "ICNotificationTagsCoreDevice${config.clientId}")
        }

        val repository: DeviceTagsRepository by lazy {
            // OkHttp runs application interceptors in the order they were added, so the logger
            // sees each request before AuthInterceptor handles it.
            val interceptors = listOfNotNull<Interceptor>(loggingInterceptor, authInterceptor)
            val converterFactory = GsonConverterFactory.create()
            // The shared client is extended only when there are interceptors to add
            val client = if (interceptors.isNotEmpty()) {
                // newBuilder starts from the shared client's settings, and the added interceptors
                // affect only this copy.
                val builder = HttpClientHolder.okHttpClient.newBuilder()
                for (interceptor in interceptors) {
                    builder.addInterceptor(interceptor)
                }
                builder.build()
            } else {
                HttpClientHolder.okHttpClient
            }
            // clientId and deviceId are fixed when the repository is built, so later configs do
            // not change them.
            DeviceTagsRepository(
                    sharedPreferences = sharedPreferences,
                    service = Retrofit.Builder()
                            .baseUrl(config.baseUrl)
                            .client(client)
                            .addConverterFactory(converterFactory ?: HttpClientHolder.jsonConverterFactory)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(TagsService::class.java),
                    dao = database.tagsDao,
                    clientId = config.clientId,
                    deviceId = deviceId)
        }

        /**
         * This wraps the same repository instance that the public repository property returns.
         */
        val tagsManager: TagsRepository by lazy { TagsRepository(repository) }

        fun initialize(config: ICNotificationTagsConfig) {
            // The config has to be stored first, because building sharedPreferences below reads
            // it.
            configOrNull = config

            // One helper per process: each one observes the process lifecycle for good.
            if (!::sessionHelper.isInitialized) {
                // Later initialize calls keep this first helper, and it keeps the preferences of
                // the first config.
                Dependencies.sessionHelper = SessionHelper(sharedPreferences)
            }

        }

    }

    /**
     * The first read builds the whole lazy chain: config, preferences, database, device id, client
     * and service.
     */
    val repository: TagsDataSource
        get() = Dependencies.repository

    /**
     * The auth token that the config's handler hands back.
     */
    suspend fun fetchAuthToken(): String? = suspendCoroutine { continuation ->
        Dependencies.config.authTokenHandler { continuation.resume(it) }
    }

    /**
     * Throws if setConfigAndSync has never run.
     */
    val sessionHelper: SessionHelper
        get() = Dependencies.sessionHelper

    /**
     * By default clearExisting is true here but false in enqueueDeviceWork. For example,
     * setConfigAndSync(config) enqueues a request with tags null, toDelete null and clearExisting
     * true.
     */
    fun setConfigAndSync(config: ICNotificationTagsConfig,
                         tags: List<String>? = null,
                         toDelete: List<DeviceTag>? = null,
                         clearExisting: Boolean = true) {

        // This has to come first, because enqueueDeviceWork reads config.application.
        Dependencies.initialize(config)

        enqueueDeviceWork(tags, toDelete, clearExisting)
    }

    /**
     * Needs a prior setConfigAndSync call; otherwise reading Dependencies.config throws.
     */
    fun enqueueDeviceWork(tags: List<String>? = null,
                         toDelete: List<DeviceTag>? = null,
                         clearExisting: Boolean = false) {

        val request = DeviceWorker.buildRequest(tags, toDelete, clearExisting)

        // This is a plain enqueue, so repeated calls each add their own request.
        WorkManager.getInstance(Dependencies.config.application).enqueue(request)
    }
}
