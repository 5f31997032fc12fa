/*
 * For each child, getItemOffsets finds the adapter position and picks a Padding by view type. It
 * hands both to applyItemOffsets, which fills outRect through overrideRect. Only a non-null
 * firstOffset or lastOffset replaces a padding edge, and layoutMode decides whether that edge is
 * left/right or top/bottom.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Applies padding per view type, overriding the leading edge of the first item
 * and the trailing edge of the last item along the layout direction.
 */
class SpacingItemDecoration(
    private val decorations: Map<Int, Padding> = emptyMap(),
    private val defaultItemDecoration: Padding = Padding(),
    private val firstOffset: Int? = null,
    private val lastOffset: Int? = null,
    private val layoutMode: Int = LinearLayout.VERTICAL
) :
    RecyclerView.ItemDecoration() {

    /**
     * Writes into result instead of allocating a Rect, so padding.padding is never changed.
     */
    private fun overrideRect(
        result: Rect,
        originalValue: Rect,
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ): Rect {
        result.left = left ?: originalValue.left
        result.top = top ?: originalValue.top
        result.right = right ?: originalValue.right
        result.bottom = bottom ?: originalValue.bottom
        return result
    }

    private fun applyItemOffsets(
        position: Int,
        lastIndex: Int?,
        outRect: Rect,
        padding: Padding
    ) {
        // Any layoutMode other than HORIZONTAL takes the vertical branch.
        if (layoutMode == LinearLayout.HORIZONTAL) {
            // Position 0 is matched before lastIndex. With one item (lastIndex 0), only
            // firstOffset applies and lastOffset is ignored.
            when (position) {
                0 -> overrideRect(outRect, padding.padding, left = firstOffset)
                lastIndex -> overrideRect(outRect, padding.padding, right = lastOffset)
                else -> overrideRect(outRect, padding.padding)
            }
        } else {
            when (position) {
                0 -> overrideRect(outRect, padding.padding, top = firstOffset)
                lastIndex -> overrideRect(outRect, padding.padding, bottom = lastOffset)
                else -> overrideRect(outRect, padding.padding)
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION (-1), as for a removed view, leaves outRect as passed in.
        if (position > -1) {
            // With no adapter this is null, so no position matches the lastIndex branch; five
            // items give 4.
            val lastIndex = parent.adapter?.run { itemCount - 1 }
            applyItemOffsets(
                position,
                lastIndex,
                outRect,
                parent.adapter?.run { decorations[getItemViewType(position)] }
                    ?: defaultItemDecoration
            )
        }
    }
}
