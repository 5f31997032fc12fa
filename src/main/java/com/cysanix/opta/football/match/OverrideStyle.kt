/*
 * Restyles team text when the team's id is listed in the override resource array.
 */
package com.cysanix.opta.football.match

import android.widget.TextView

fun TextView.applyOverrideStyleIfApplicable(teamId: String?) {
    with(ICMatch) {
        if (teamId in teamOverrideIds) {
            teamOverrideFont?.let { typeface = it }
            isAllCaps = true
        }
    }
}
