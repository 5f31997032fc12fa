/*
 * Wraps a value so consume() returns it once, then returns null.
 */
package com.belralin.icutils.utils.ui

data class UIEvent<out T>(val content: T) {

  private var consumed = false

  fun consume(): T? {
    return if (consumed) {
      null
    } else {
      consumed = true
      content
    }
  }

}
