// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package payload

/**
 * Self-describing JSON: [data] under the Iglu [schema].
 */
class SchemaPayload(val schema: String, val data: Any?) {
    fun toMap(): Map<String, Any?> = mapOf("schema" to schema, "data" to data)
}
