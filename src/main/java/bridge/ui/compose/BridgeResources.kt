package bridge.ui.compose

/** The icons the blocks and the article toolbar draw. */
object BridgeIcons {
    val play = R.drawable.ic_play
    val backIcon = R.drawable.bridge_back
    val openArticleIcon = R.drawable.bridge_open_article
}

/** The poll caption's texts. */
object Strings {
    val opensIn = R.string.poll_opens_in
    val closesIn = R.string.poll_closes_in
    val resultsIn = R.string.poll_results_in
    val pollClosed = R.string.poll_closed_caption
}

object Plurals {
    val minutes = R.plurals.poll_minutes
    val hours = R.plurals.poll_hours
    val days = R.plurals.poll_days
    val votes = R.plurals.poll_votes
}
