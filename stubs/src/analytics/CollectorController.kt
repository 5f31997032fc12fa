// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package analytics

import com.google.gson.Gson
import configuration.NetworkConfiguration
import configuration.SubjectConfiguration
import configuration.TrackerConfiguration
import contexts.GlobalContext
import controller.Controller
import controller.ControllerSession
import events.SessionEvent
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
 * one at a time off the calling thread. A failed send is dropped; after pause nothing is sent.
 */
internal class CollectorController(
    private val namespace: String,
    private val network: NetworkConfiguration,
    private val config: TrackerConfiguration,
    private val subject: SubjectConfiguration,
) : Controller {

    private val contexts = ConcurrentHashMap<String, GlobalContext>()

    private val session = object : ControllerSession {
        override fun add(tag: String, context: GlobalContext): Boolean = contexts.putIfAbsent(tag, context) == null
    }

    @Volatile
    private var paused = false
    private val client = OkHttpClient()
    private val sender = Executors.newSingleThreadExecutor { Thread(it, "tracker-emitter").apply { isDaemon = true } }

    override fun getSession(): ControllerSession = session

    override fun pause() {
        paused = true
    }

    override fun track(event: SessionEvent): UUID {
        val id = UUID.randomUUID()
        if (paused) return id
        val created = System.currentTimeMillis()
        sender.execute {
            val inspectable = event as InspectableEvent
            val attached = contexts.values.flatMap { it.contextsFor(inspectable) }.map { it.asMap() }
            val fields = inspectable.fields + mapOf(
                "eid" to id.toString(),
                "dtm" to created.toString(),
                "p" to "mob",
                "tna" to namespace,
                "aid" to config.appId,
                "uid" to subject.userId,
                "co" to Gson().toJson(mapOf("schema" to CONTEXTS_SCHEMA, "data" to attached)),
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
        return id
    }

    private companion object {
        const val CONTEXTS_SCHEMA = "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1"
        const val PAYLOAD_SCHEMA = "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4"
    }
}
