package com.cysanix.opta.football.match.lineup

import androidx.lifecycle.MutableLiveData
import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.match.lineup.main.master.LineupsViewModelFactory

/**
 * Entry to the line-ups screen: the host sets match before it adds a LineupsFragment.
 */
object ICLineups {
    val match = MutableLiveData<Match>()

    object Injection {
        fun provideLineupsViewModelFactory() = LineupsViewModelFactory(match)
    }
}
