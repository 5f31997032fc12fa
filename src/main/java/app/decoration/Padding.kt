/*
 * Holds the item spacing as a Rect; the two-argument constructor copies left onto right and top
 * onto bottom.
 */
package app.decoration

import android.graphics.Rect

class Padding(val padding: Rect) {
    constructor(
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0
    ) : this(Rect(left, top, right, bottom))

    constructor(left: Int = 0, top: Int = 0) : this(Rect(left, top, left, top))
}
