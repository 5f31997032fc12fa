// Stand-in for the Mux player-analytics SDK's settings (not served by any registry).
package settings

class TrackerSettings {
    var debug = false
        private set

    fun setDebug(debug: Boolean) = apply { this.debug = debug }
}
