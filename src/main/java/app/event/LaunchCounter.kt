/*
 * Persists the app launch count and a review-prompt flag in SharedPreferences behind
 * LaunchCounterStore.
 */
package app.event

import android.content.SharedPreferences

class LaunchCounter(private val preferences: SharedPreferences) : LaunchCounterStore {

    override fun getLaunchCount(): Int {
        // Returns 0 until a count has been saved.
        return preferences.getInt(LAUNCH_COUNT_KEY, 0)
    }

    override fun setLaunchCount(count: Int) {
        // apply writes to disk asynchronously, but a read right after it already sees the new
        // value in memory.
        preferences.edit().putInt(LAUNCH_COUNT_KEY, count).apply()
    }

    override fun hasSeenReviewPrompt(): Boolean {
        // Returns false until the key is written; nothing in this class writes it.
        return preferences.getBoolean(SEEN_REVIEW_PROMPT_KEY, false)
    }

    companion object {
        private const val LAUNCH_COUNT_KEY = "LAUNCH_COUNT_KEY"
        private const val SEEN_REVIEW_PROMPT_KEY = "SEEN_REVIEW_PROMPT_KEY"
    }
}
