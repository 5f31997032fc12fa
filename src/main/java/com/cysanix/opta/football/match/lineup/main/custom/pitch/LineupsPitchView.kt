package com.cysanix.opta.football.match.lineup.main.custom.pitch

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.lineup.main.custom.player.LineupsPlayerView

/**
 * The pitch with one side's starters in rows: the goalkeeper, then one row for each number of the
 * formation, e.g. "4-4-2" gives rows of 1, 4, 4 and 2, filled in the players' order.
 */
class LineupsPitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val sides = mutableMapOf<Boolean, Pair<String?, List<Player>>>()

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.ic_opta_match_lineups_pitch_color))
    }

    fun setup(formation1: String?, formation1Players: List<Player>, formation2: String?, formation2Players: List<Player>) {
        sides[true] = formation1 to formation1Players
        sides[false] = formation2 to formation2Players
    }

    /** true shows the first formation, false the second. */
    fun updateFormation(first: Boolean) {
        removeAllViews()
        val (formation, players) = sides[first] ?: return
        val rows = listOf(1) + formation.orEmpty().split("-").mapNotNull { it.trim().toIntOrNull() }
        var next = 0
        rows.forEach { size ->
            val row = LinearLayout(context)
            players.drop(next).take(size).forEach { player ->
                row.addView(LineupsPlayerView(context).apply { setup(player) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            next += size
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
