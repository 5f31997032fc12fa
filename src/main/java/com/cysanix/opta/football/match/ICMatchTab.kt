package com.cysanix.opta.football.match

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The match centre's tabs, in the order a host asks for them. */
@Parcelize
enum class ICMatchTab : Parcelable {
    EVENTS,
    COMMENTARY,
    LINEUPS,
    STATS
}
