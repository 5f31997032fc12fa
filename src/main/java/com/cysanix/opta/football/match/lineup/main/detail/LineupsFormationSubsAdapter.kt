/*
 * Binds a list of substitute Players into RecyclerView rows; each row reuses LineupsPlayerView for
 * the player and a TextView for whom they replaced. Assigning `substitutions` refreshes the whole
 * list.
 */
package com.cysanix.opta.football.match.lineup.main.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.lineup.main.custom.player.LineupsPlayerView

class LineupsFormationSubsAdapter : RecyclerView.Adapter<LineupsFormationSubsAdapter.LineupsFormationSubsViewHolder>() {

    var substitutions = emptyList<Player>()
        set(value) {
            field = value
            // Full refresh with no diffing: every visible row rebinds after each assignment.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: LineupsFormationSubsViewHolder, position: Int) {
        holder.bind(substitutions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineupsFormationSubsViewHolder {
        return LineupsFormationSubsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.opta__layout_lineups_formation_sub, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return substitutions.size
    }

    inner class LineupsFormationSubsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(player: Player) {
            setPlayer(player)
            setSubstitution(player)
        }

        private fun setPlayer(player: Player) {
            // LineupsPlayerView.setup hides the old badges itself, so a recycled row starts from a
            // clean state.
            itemView.findViewById<LineupsPlayerView>(R.id.player_view).setup(player)
        }

        @SuppressLint("SetTextI18n")
        private fun setSubstitution(player: Player) {
            itemView.findViewById<TextView>(R.id.sub_off_tv).run {
                // Formats the value's second and first components, e.g. first 67 and second "B"
                // gives "B (67')".
                player.substituting?.apply {
                    text = "$second ($first')"
                    visibility = View.VISIBLE
                } ?: run {
                    visibility = View.GONE
                }
            }
        }
    }
}
