// Stand-in for the Snowplow Android tracker, which the registries do not serve: only the members
// that tracker/Tracker.kt calls, under the package names its imports give.
package configuration

class SubjectConfiguration {
    var userId: String? = null
        private set

    fun userId(userId: String?): SubjectConfiguration = apply { this.userId = userId }
}
