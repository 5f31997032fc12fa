// Stand-in for the page indicator library com.chahinem.pageindicator (served by no registry that
// this build reaches): a row of dots, one a page, the current one filled, following a RecyclerView.
package com.chahinem.pageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dot = 8 * resources.displayMetrics.density

    var count: Int = 0
        set(value) {
            field = value
            current = 0
            requestLayout()
            invalidate()
        }

    var current: Int = 0
        private set

    /** Moves the filled dot to whatever page the list settles on. */
    fun attachTo(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0) {
                    current = position
                    invalidate()
                }
            }
        })
    }

    fun swipeNext() {
        if (current < count - 1) current++
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension((count * dot * 2).toInt(), (dot * 1.5f).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        repeat(count) {
            paint.color = if (it == current) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(dot * (2 * it + 1), height / 2f, dot / 2, paint)
        }
    }
}
