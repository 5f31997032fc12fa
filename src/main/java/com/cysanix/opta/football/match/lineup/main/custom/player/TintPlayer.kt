/*
 * Multiplies the image's pixels by the colour, so white shirt areas take exactly that colour and
 * darker areas stay darker.
 */
package com.cysanix.opta.football.match.lineup.main.custom.player

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.ColorInt

fun ImageView.tintPlayer(@ColorInt color: Int) = setColorFilter(color, PorterDuff.Mode.MULTIPLY)
