/*
 * A vertical LinearLayout with a title TextView above a TableLayout. setup sets the title and
 * whether it shows. It then cancels any earlier load and asks the table's showStandings for rows,
 * at most five or with no cap. Each entry becomes four cells in HEADER's order. The returned
 * Disposable is kept, so a later setup or a detach cancels the running load.
 */
package app.standings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import app.R
import io.reactivex.disposables.Disposable

/**
 * Home's standings block: a title over a competition's table (position, team, played, points),
 * the first [SHORT_TABLE_ROWS] teams when it is short.
 */
class StandingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val title = TextView(context).apply { textSize = 18f }
    private val table = TableLayout(context).apply { isStretchAllColumns = true }
    private var request: Disposable? = null

    init {
        orientation = VERTICAL
        addView(title)
        addView(table)
    }

    fun setup(competitionId: String, title: String, showTitle: Boolean, short: Boolean) {
        this.title.text = title
        this.title.visibility = if (showTitle) VISIBLE else GONE
        // An earlier load is disposed before a new one starts, so it is cancelled rather than left
        // running next to the new one.
        request?.dispose()
        // Int.MAX_VALUE lifts the cap, so a full table shows every row the load returns.
        request = table.showStandings(competitionId, HEADER, if (short) SHORT_TABLE_ROWS else Int.MAX_VALUE) {
            listOf(it.rank, it.teamName, it.played, it.points)
        }
    }

    override fun onDetachedFromWindow() {
        request?.dispose()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SHORT_TABLE_ROWS = 5
        val HEADER = listOf(R.string.standings_position, R.string.standings_team, R.string.standings_played, R.string.standings_points)
    }
}
