package com.belralin.icutils.utils

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Velocity
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import kotlin.math.ceil
import kotlin.math.floor

/**
 *  Changes nestedScrollConnections to NestedScrollingChildHelper and dispatches to child helper for accessing the views.
 */
private class ViewNestedScrollConnection(private val view: View) : NestedScrollConnection {
    /**
     * Created on first use without locking, so it is meant for use from one thread.
     */
    private val scrollHelper by lazy(LazyThreadSafetyMode.NONE) {
        NestedScrollingChildHelper(view)
            .apply {
                isNestedScrollingEnabled = true
            }
    }

    private val consumedArray by lazy(LazyThreadSafetyMode.NONE) {
        IntArray(2)
    }

    init {
        ViewCompat.setNestedScrollingEnabled(view, true)
    }

    /**
     * Without a cooperating parent the start fails and nothing is consumed.
     */
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset =
        if (
            scrollHelper.startNestedScroll(
                getScrollAxes(available),
                source.toViewType(),
            )
        ) {
            // Clears the shared array so consumption from the previous dispatch does not carry
            // into this one.
            consumedArray.fill(0)
            // Deltas are negated between Compose and View sign conventions and rounded away from
            // zero. So 0.3 becomes 1 and -0.3 becomes -1.
            scrollHelper.dispatchNestedScroll(
                consumed.x.pixelsToInt() * -1,
                consumed.y.pixelsToInt() * -1,
                available.x.pixelsToInt() * -1,
                available.y.pixelsToInt() * -1,
                null,
                source.toViewType(),
                consumedArray
            )
            consumedArray.toConsumedOffset(available)
        } else Offset.Zero

    override suspend fun onPreFling(available: Velocity): Velocity {
        // Pre-fling is offered first. A normal fling is dispatched only if the parent declines it.
        val consumed = when {
            scrollHelper.dispatchNestedPreFling(
                available.x * -1,
                available.y * -1,
            ) -> true
            scrollHelper.dispatchNestedFling(
                available.x * -1,
                available.y * -1,
                true,
            ) -> true
            else -> false
        }
        // Ends whichever nested scroll type is active, checking touch first.
        if (scrollHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
            scrollHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH)
        } else if (scrollHelper.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scrollHelper.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }
        // All or nothing: either the whole velocity is reported consumed, or none of it.
        return if (consumed) available else Velocity.Zero
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
        if (
            scrollHelper.startNestedScroll(
                getScrollAxes(available),
                source.toViewType(),
            )
        ) {
            consumedArray.fill(0)
            scrollHelper.dispatchNestedPreScroll(
                available.x.pixelsToInt() * -1,
                available.y.pixelsToInt() * -1,
                consumedArray,
                null,
                source.toViewType(),
            )
            consumedArray.toConsumedOffset(available)
        } else Offset.Zero

}

// Rounds away from zero to whole pixels.
private inline fun Float.pixelsToInt(): Int =
    (if (this >= 0f) ceil(this) else floor(this)).toInt()

private fun getScrollAxes(delta: Offset): Int {
    var axes = ViewCompat.SCROLL_AXIS_NONE
    if (delta.x != 0f) axes = axes or ViewCompat.SCROLL_AXIS_HORIZONTAL
    if (delta.y != 0f) axes = axes or ViewCompat.SCROLL_AXIS_VERTICAL
    return axes
}

private fun NestedScrollSource.toViewType(): Int =
    if (this == NestedScrollSource.UserInput) ViewCompat.TYPE_TOUCH else ViewCompat.TYPE_NON_TOUCH

// The view reports consumption in its own sign: it is negated back and kept within what was available.
private fun IntArray.toConsumedOffset(available: Offset): Offset =
    Offset(consumedAxis(this[0], available.x), consumedAxis(this[1], available.y))

private fun consumedAxis(viewConsumed: Int, available: Float): Float {
    val consumed = -viewConsumed.toFloat()
    return if (available >= 0f) consumed.coerceIn(0f, available) else consumed.coerceIn(available, 0f)
}

/** A connection that passes Compose's nested scrolling on to the hosting view's parents. */
@Composable
fun rememberNestedScrollInteropConnection(): NestedScrollConnection {
    val view = LocalView.current
    return remember(view) { ViewNestedScrollConnection(view) }
}
