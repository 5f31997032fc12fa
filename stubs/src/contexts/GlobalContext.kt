// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package contexts

import inspection.InspectableEvent
import payload.SchemaPayload

/**
 * Contexts attached to every event: fixed ones, or those a generator makes for each event.
 */
class GlobalContext(private val generator: ContextGenerator) {
    constructor(contexts: List<SchemaPayload>) : this(object : ContextGenerator() {
        override fun generate(event: InspectableEvent): List<SchemaPayload> = contexts
    })

    fun contextsFor(event: InspectableEvent): List<SchemaPayload> = generator.generate(event)
}
