// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package contexts

import inspection.InspectableEvent
import payload.SchemaPayload

abstract class ContextGenerator {
    abstract fun generate(event: InspectableEvent): List<SchemaPayload>
}
