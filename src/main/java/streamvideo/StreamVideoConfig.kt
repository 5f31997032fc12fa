package streamvideo

/** Player settings: no analytics key is configured, so the player reports to no analytics service. */
object StreamVideoConfig {
    val analyticsKey: String? = null
    const val isCastEnabled = true
}
