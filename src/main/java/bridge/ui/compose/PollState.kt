package bridge.ui.compose

/** Where a poll stands for this user; pollState works it out from the poll's dates and votes. */
enum class PollState {
    LOADING,
    PENDING,
    OPEN_HIDE_RESULTS_NOT_VOTED,
    OPEN_SHOW_RESULTS_NOT_VOTED,
    OPEN_HIDE_RESULTS_HAS_VOTED,
    OPEN_SHOW_RESULTS_HAS_VOTED,
    CLOSED_HIDE_RESULTS_NOT_VOTED,
    CLOSED_HIDE_RESULTS_HAS_VOTED,
    CLOSED_SHOW_RESULTS_NOT_VOTED,
    CLOSED_SHOW_RESULTS_HAS_VOTED,

    /** Just voted, with a post-vote message to show. */
    SUCCESS_HIDE_RESULTS,
    SUCCESS_SHOW_RESULTS;

    fun allowsVote() = this == OPEN_HIDE_RESULTS_NOT_VOTED || this == OPEN_SHOW_RESULTS_NOT_VOTED

    fun showsResults() = name.contains("SHOW_RESULTS")
}
