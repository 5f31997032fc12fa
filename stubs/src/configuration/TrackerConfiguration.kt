// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
// The automatic contexts and tracking that these switch on are not produced.
@file:Suppress("UNUSED_PARAMETER")

package configuration

class TrackerConfiguration(val appId: String) {
    fun sessionContext(on: Boolean): TrackerConfiguration = this

    fun applicationContext(on: Boolean): TrackerConfiguration = this

    fun screenContext(on: Boolean): TrackerConfiguration = this

    fun platformContext(on: Boolean): TrackerConfiguration = this

    fun lifecycleAutotracking(on: Boolean): TrackerConfiguration = this

    fun installAutotracking(on: Boolean): TrackerConfiguration = this
}
