package app.standings

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import app.R
import com.cysanix.opta.football.fixtures.ICFixtures
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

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
        request?.dispose()
        request = ICFixtures.Injection.provideMatchService()
            .getStandings(competitionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                table.removeAllViews()
                table.addView(row(HEADER.map { context.getString(it) }))
                response.data.take(if (short) SHORT_TABLE_ROWS else response.data.size).forEach {
                    table.addView(row(listOf(it.rank, it.teamName, it.played, it.points).map(Any::toString)))
                }
            }, {
                table.removeAllViews()
                table.addView(row(listOf(context.getString(R.string.standings_error))))
            })
    }

    override fun onDetachedFromWindow() {
        request?.dispose()
        super.onDetachedFromWindow()
    }

    private fun row(texts: List<String>) = TableRow(context).apply {
        texts.forEach { addView(TextView(context).apply { text = it; gravity = Gravity.CENTER; setPadding(8, 8, 8, 8) }) }
    }

    private companion object {
        const val SHORT_TABLE_ROWS = 5
        val HEADER = listOf(R.string.standings_position, R.string.standings_team, R.string.standings_played, R.string.standings_points)
    }
}
