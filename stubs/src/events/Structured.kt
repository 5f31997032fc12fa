// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package events

import inspection.InspectableEvent

class Structured(private val category: String, private val action: String) : SessionEvent, InspectableEvent {
    private var label: String? = null
    private var property: String? = null
    private var value: Double? = null

    fun label(label: String?): Structured = apply { this.label = label }

    fun property(property: String?): Structured = apply { this.property = property }

    fun value(value: Double?): Structured = apply { this.value = value }

    override val fields: Map<String, Any?>
        get() = mapOf("e" to "se", "se_ca" to category, "se_ac" to action, "se_la" to label, "se_pr" to property, "se_va" to value)
}
