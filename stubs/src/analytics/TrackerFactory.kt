// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package analytics

import android.content.Context
import configuration.NetworkConfiguration
import configuration.SubjectConfiguration
import configuration.TrackerConfiguration
import controller.Controller

object TrackerFactory {
    @Suppress("UNUSED_PARAMETER")
    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        tracker: TrackerConfiguration,
        subject: SubjectConfiguration,
    ): Controller = CollectorController(namespace, network, tracker, subject)
}
