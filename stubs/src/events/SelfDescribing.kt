// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package events

import com.google.gson.Gson
import inspection.InspectableEvent
import payload.SchemaPayload

class SelfDescribing(private val payload: SchemaPayload) : SessionEvent, InspectableEvent {
    override val fields: Map<String, Any?>
        get() = mapOf(
            "e" to "ue",
            "ue_pr" to Gson().toJson(
                SchemaPayload("iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0", payload.asMap()).asMap()
            )
        )
}
