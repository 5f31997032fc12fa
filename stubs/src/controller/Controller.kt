// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package controller

import com.google.gson.Gson
import configuration.NetworkConfiguration
import configuration.SubjectConfiguration
import configuration.TrackerConfiguration
import contexts.GlobalContext
import inspection.InspectableEvent
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends each tracked event, with the global contexts made for it, to the collector's POST path
 * one at a time off the calling thread. A failed send is dropped.
 */
class Controller(
    private val namespace: String,
    private val network: NetworkConfiguration,
    private val config: TrackerConfiguration,
    private val subject: SubjectConfiguration,
) {
    class GlobalContexts {
        internal val contexts = ConcurrentHashMap<String, GlobalContext>()

        fun add(tag: String, context: GlobalContext): Boolean = contexts.putIfAbsent(tag, context) == null
    }

    val session = GlobalContexts()

    @Volatile
    private var paused = false
    private val client = OkHttpClient()
    private val sender = Executors.newSingleThreadExecutor { Thread(it, "tracker-emitter").apply { isDaemon = true } }

    fun pause() {
        paused = true
    }

    fun track(event: InspectableEvent) {
        if (paused) return
        val created = System.currentTimeMillis()
        sender.execute {
            val contexts = session.contexts.values.flatMap { it.contextsFor(event) }.map { it.toMap() }
            val fields = event.fields + mapOf(
                "eid" to UUID.randomUUID().toString(),
                "dtm" to created.toString(),
                "p" to "mob",
                "tna" to namespace,
                "aid" to config.appId,
                "uid" to subject.userId,
                "co" to Gson().toJson(mapOf("schema" to CONTEXTS_SCHEMA, "data" to contexts)),
            )
            val body = Gson().toJson(mapOf("schema" to PAYLOAD_SCHEMA, "data" to listOf(fields)))
            runCatching {
                client.newCall(
                    Request.Builder()
                        .url(network.endpoint.trimEnd('/') + "/com.snowplowanalytics.snowplow/tp2")
                        .post(body.toRequestBody("application/json".toMediaType()))
                        .build()
                ).execute().close()
            }
        }
    }

    private companion object {
        const val CONTEXTS_SCHEMA = "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1"
        const val PAYLOAD_SCHEMA = "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4"
    }
}
