package app.event

/**
 * Launch count and review-prompt state kept between app starts.
 */
interface LaunchCounterStore {
    fun getLaunchCount(): Int
    fun setLaunchCount(count: Int)
    fun hasSeenReviewPrompt(): Boolean
}
