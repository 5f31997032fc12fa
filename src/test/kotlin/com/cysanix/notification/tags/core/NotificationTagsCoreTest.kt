/*
 * Covers NotificationTagsCore's sync, session observer and worker retry limit. The first test runs
 * a real sync against the stub server. It configures the shared HTTP client and a synchronous
 * WorkManager, starts the sync, marks the one enqueued job's constraints as met, and waits for the
 * job to finish. It then reads the device id file the job wrote and fetches that device from the
 * stub to check what was registered. The other two tests check that a repeated setConfigAndSync
 * adds no extra process lifecycle observer, and that DeviceWorker fails rather than retrying on
 * its fourth attempt.
 */
package com.cysanix.notification.tags.core

import android.app.Application
import android.os.Build
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.tags.DeviceTagsRepository
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.HttpClientHolder
import notifications.tags.NotificationTagsConfig
import notifications.tags.NotificationTagsCredentials
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.gson.GsonConverterFactory
import testing.StubServer
import testing.SignIn

@RunWith(RobolectricTestRunner::class)
class NotificationTagsCoreTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun syncRegistersTheDeviceAndStoresTheServersTags() {
        // The stub server and the shared HTTP client must be ready before the sync, because the
        // worker's requests go through them.
        StubServer.ensureStarted()
        HttpClientHolder.configure(app.cacheDir, emptyList(), GsonConverterFactory.create())
        // A synchronous executor runs the worker on the calling thread once the test driver
        // releases it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val credentials = NotificationTagsCredentials(apiKey = "key", realm = "realm")
        // The trailing lambda receives a callback and hands it the bearer token for requests.
        val config = NotificationTagsConfig(app, false, "https://notification-tags.example/", "club", credentials) { it("Bearer token") }

        NotificationTagsCore.setConfigAndSync(config, tags = listOf("team-news"))
        val workManager = WorkManager.getInstance(app)
        // The sync must enqueue exactly one job, and `single()` fails the test if there are none
        // or several.
        val work = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().single()
        // Enqueued work with constraints does not run in the test WorkManager until the test
        // driver marks them as met.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        SignIn.idleUntil { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get()!!.state)
        // The worker stores the device id it registered in a file whose name ends in the client id
        // "club".
        val deviceId = File(app.filesDir, "ICNotificationTagsCoreDeviceclub").readText()
        // Reads back from the stub what the worker registered for that device id.
        val request = Request.Builder().url("https://notification-tags.example/v1/club/user-devices/$deviceId").build()
        val device = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
        assertEquals("team-news", device.getJSONArray("topics").getString(0))
        // The registered firmware version is the device's SDK level, as a string.
        assertEquals(Build.VERSION.SDK_INT.toString(), device.getString("firmwareVersion"))
        val stored = runBlocking { (NotificationTagsCore.repository as DeviceTagsRepository).tags.first() }
        // The stored tags are the names the server returned for the device, not the "team-news"
        // topic sent up.
        assertEquals(setOf("news_alerts", "favourite_player"), stored.map { it.name }.toSet())
    }

    @Test
    fun aSecondSyncAddsNoSecondSessionObserver() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val credentials = NotificationTagsCredentials(apiKey = "key", realm = "realm")
        val config = NotificationTagsConfig(app, false, "https://notification-tags.example/", "club", credentials) { it("Bearer token") }
        // The cast gives access to observerCount, so the test can count observers on the process
        // lifecycle.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

        NotificationTagsCore.setConfigAndSync(config)
        val observers = process.observerCount
        NotificationTagsCore.setConfigAndSync(config)

        // The second sync with the same config must leave the observer count where the first sync
        // put it.
        assertEquals(observers, process.observerCount)
    }

    @Test
    fun workerFailsInsteadOfRetryingAfterFourAttempts() {
        // The builder sets the attempt count to 4, so doWork runs as the worker's fourth try.
        val worker = TestListenableWorkerBuilder<DeviceWorker>(app).setRunAttemptCount(4).build()

        assertEquals(ListenableWorker.Result.failure(), runBlocking { worker.doWork() })
    }
}
