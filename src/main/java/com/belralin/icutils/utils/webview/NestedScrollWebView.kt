/*
 * A WebView that reports vertical touch drags to a nested-scrolling parent through the View
 * nested-scrolling calls. onTouchEvent starts a nested scroll on down and offers each move to the
 * parent before scrolling itself. It then passes on whatever distance it could not scroll, and
 * stops the nested scroll on up, cancel or a second pointer.
 */
package com.belralin.icutils.utils.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

import kotlin.math.max

/**
 * Allows the webview to be nested inside another scrolling view and have that view determine the scrolling.
 */
class NestedScrollWebView(context: Context, attrs: AttributeSet) :
  WebView(context, attrs), NestedScrollingChild {
  private var lastTouchY: Int = 0
  /**
   * Index 1 holds the vertical pixels the parent took in the last dispatch.
   */
  private val consumedScroll: IntArray = intArrayOf(0, 0)
  private var nestedOffset: Int = 0
  private val scrollOffset: IntArray = intArrayOf(0, 0)
  private val childHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)

  init {
    isNestedScrollingEnabled = true
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (event == null) return false

    val eventCopy = MotionEvent.obtain(event)
    val y = event.y.toInt()

    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        nestedOffset = 0
        lastTouchY = y
        startNestedScroll(View.SCROLL_AXIS_VERTICAL)
      }
      MotionEvent.ACTION_MOVE -> {
        // Positive when the finger moves up, e.g. lastTouchY 500 and y 480 give dy 20.
        var dy = lastTouchY - y
        if (dispatchNestedPreScroll(0, dy, scrollOffset, consumedScroll)) {
          dy -= scrollOffset[1]
          eventCopy.offsetLocation(0f, consumedScroll[1].toFloat())
          nestedOffset += consumedScroll[1]
        }
        lastTouchY = y - consumedScroll[1]
        val oldY = scrollY
        // Scrolling stops at the top: scrollY 10 and dy -30 give newScrollY 0, dyConsumed -10 and
        // dyUnconsumed -20 for the parent.
        val newScrollY = max(0, oldY + dy)
        val dyConsumed = newScrollY - oldY
        val dyUnconsumed = dy - dyConsumed
        if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, consumedScroll)) {
          lastTouchY -= consumedScroll[1]
          eventCopy.offsetLocation(0f, consumedScroll[1].toFloat())
          nestedOffset += consumedScroll[1]
        }
      }
      // A second finger ends the nested scroll just as a cancel does.
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> stopNestedScroll()
      MotionEvent.ACTION_UP -> stopNestedScroll()
    }
    eventCopy.recycle()
    return super.onTouchEvent(event)
  }
}
