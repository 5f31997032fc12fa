// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package inspection

/**
 * An event as the collector protocol sends it: its fields, without the tracker-wide ones.
 */
interface InspectableEvent {
    val fields: Map<String, Any?>
}
