package app.standings

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.R
import com.cysanix.opta.football.core.models.Standing
import com.cysanix.opta.football.fixtures.ICFixtures
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** How a standings table is shown; the table has one look for now. */
class StandingsConfig

object StandingsFragmentFactory {
    fun newInstance(compId: String, config: StandingsConfig): Fragment =
        StandingsFragment().apply { arguments = bundleOf(StandingsFragment.ARG_COMP_ID to compId) }
}

/**
 * A competition's table from the football data API: position, team, played, goal difference and
 * points, one row a team in rank order.
 */
class StandingsFragment : Fragment() {

    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(requireContext()).apply { addView(TableLayout(context).apply { isStretchAllColumns = true }) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val table = (view as ScrollView).getChildAt(0) as TableLayout
        request = table.showStandings(requireArguments().getString(ARG_COMP_ID).orEmpty(), HEADER) {
            listOf(it.rank, it.teamName, it.played, it.goalDifference, it.points)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        request?.dispose()
    }

    companion object {
        const val ARG_COMP_ID = "ARG_COMP_ID"
        private val HEADER = listOf(
            R.string.standings_position,
            R.string.standings_team,
            R.string.standings_played,
            R.string.standings_goal_difference,
            R.string.standings_points
        )
    }
}

/**
 * Loads a competition's table into this one: a header row of [header], then a row of [columns] a
 * team in rank order, at most [limit] of them; an error row when the request fails.
 */
internal fun TableLayout.showStandings(
    competitionId: String,
    header: List<Int>,
    limit: Int = Int.MAX_VALUE,
    columns: (Standing) -> List<Any?>
): Disposable = ICFixtures.Injection.provideMatchService()
    .getStandings(competitionId)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe({ response ->
        removeAllViews()
        addView(row(header.map { context.getString(it) }))
        response.data.take(limit).forEach { addView(row(columns(it).map(Any?::toString))) }
    }, {
        removeAllViews()
        addView(row(listOf(context.getString(R.string.standings_error))))
    })

private fun TableLayout.row(texts: List<String>) = TableRow(context).apply {
    texts.forEach { addView(TextView(context).apply { text = it; gravity = Gravity.CENTER; setPadding(8, 8, 8, 8) }) }
}
