// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package configuration

/**
 * The collector that events are sent to.
 */
class NetworkConfiguration(val endpoint: String)
