package bridge.ui.compose

/** Where HTML text blocks resolve their relative links and resources; without one they have no base. */
object BridgeConfig {
    var baseUrl: String? = null
}
