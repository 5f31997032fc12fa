/*
 * Binds a list of commentary entries to rows that each show an icon, text and a time. The
 * commentary list is a plain property with no notification of its own, so the owner must call a
 * notify method after replacing it. Each holder maps the entry type to a drawable and falls back
 * to placeholders when the text or time is missing.
 */
package com.cysanix.opta.football.match.commentary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.opta.football.core.models.CommentaryEntry
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.databinding.OptaCommentaryCommentBinding

internal class CommentaryRecyclerViewAdapter : RecyclerView.Adapter<CommentaryRecyclerViewAdapter.CommentaryViewHolder>() {

    /**
     * getItemCount and binding read this directly, so it must be replaced before notifying;
     * assigning it alone does not refresh the rows.
     */
    var commentary: List<CommentaryEntry> = emptyList()

    override fun onBindViewHolder(holder: CommentaryViewHolder, position: Int) {
        holder.bind(commentary[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CommentaryViewHolder(
        OptaCommentaryCommentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount(): Int = commentary.size

    internal inner class CommentaryViewHolder(val binding: OptaCommentaryCommentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Matching is exact and case-sensitive, so "Goal" falls to else. "booking" and "yellow
         * card" share an icon, as do "red card" and "dismissal"; "end 1" and "end 3" get the
         * half-time icon, and "end 2" and "end 4" get the full-time icon.
         */
        private fun setIcon(type: String?) {
            val iconRes = when (type) {
                "start" -> R.drawable.opta__kick_off_icon
                "goal" -> R.drawable.opta__football_icon
                "owngoal" -> R.drawable.opta__own_goal_icon
                "penalty" -> R.drawable.opta__penalty_icon
                "booking" -> R.drawable.opta__yellow_card_icon
                "yellow card" -> R.drawable.opta__yellow_card_icon
                "end 1" -> R.drawable.opta__half_time_icon
                "end 2" -> R.drawable.opta__full_time_icon
                "end 3" -> R.drawable.opta__half_time_icon
                "end 4" -> R.drawable.opta__full_time_icon
                "red card" -> R.drawable.opta__red_card_icon
                "dismissal" -> R.drawable.opta__red_card_icon
                "substitution" -> R.drawable.opta__substitute_icon
                else -> null
            }

            // Unknown types pass null, which clears the image, so a recycled row never keeps the
            // previous entry's icon.
            binding.optaCommentIcon.setImageDrawable(
                iconRes?.let {
                    ContextCompat.getDrawable(binding.root.context, it)
                }
            )
        }

        private fun setCommentary(comment: String) {
            binding.optaCommentComment.text = comment
        }

        private fun setTime(time: String) {
            binding.optaCommentTime.text = time
        }

        /**
         * A missing comment shows as empty text and a missing time shows as "-", so every field is
         * reset when a row is rebound.
         */
        fun bind(entry: CommentaryEntry) {
            setIcon(entry.type)
            setCommentary(entry.comment.orEmpty())
            setTime(entry.time ?: "-")
        }
    }
}
