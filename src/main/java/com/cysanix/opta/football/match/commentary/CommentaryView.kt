/*
 * Shows match commentary in a list, or an empty-state view when there is none. Assigning
 * commentary switches between the two views; for a non-empty list it also hands the list to the
 * adapter and redraws all rows. The layout is inflated into this view and the recycler is wired up
 * during construction.
 */
package com.cysanix.opta.football.match.commentary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysanix.opta.football.core.models.CommentaryEntry
import com.cysanix.opta.football.match.databinding.OptaCommentaryBinding

class CommentaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Null and empty lists are treated alike; until the first assignment neither state is applied,
     * so visibility is whatever the layout sets.
     */
    var commentary: List<CommentaryEntry>? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                setEmptyState()
            } else {
                setNormalState(value)
            }
        }

    private val adapter: CommentaryRecyclerViewAdapter by lazy {
        CommentaryRecyclerViewAdapter()
    }

    private val binding =
        OptaCommentaryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Must stay below binding, because initialisers run in declaration order and initRecyclerView
     * reads binding.
     */
    init {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        binding.optaRecycler.layoutManager = LinearLayoutManager(context)
        binding.optaRecycler.adapter = adapter
    }

    private fun setEmptyState() {
        binding.commentaryEmptyStateView.visibility = View.VISIBLE
        binding.optaRecycler.visibility = View.GONE
    }

    private fun setNormalState(comments: List<CommentaryEntry>) {
        binding.commentaryEmptyStateView.visibility = View.GONE
        binding.optaRecycler.visibility = View.VISIBLE
        adapter.commentary = comments
        // Refreshes every row because the whole list is replaced; no per-item difference is
        // computed.
        adapter.notifyDataSetChanged()
    }
}
