/*
 * Creates a MatchCentreViewModel bound to one match id, passing on the repository and the two
 * schedulers it was given.
 */
package com.cysanix.opta.football.match.main.ui.master

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cysanix.opta.football.match.main.data.MatchRepository
import io.reactivex.Scheduler

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class MatchCentreViewModelFactory(
    private val matchId: String,
    private val matchRepository: MatchRepository,
    private val ioScheduler: @JvmSuppressWildcards Scheduler,
    private val uiScheduler: @JvmSuppressWildcards Scheduler
): ViewModelProvider.Factory {
    /**
     * The requested class is ignored and a MatchCentreViewModel is always returned, so this
     * factory only suits requests for that class, as in the fragment's onCreate.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MatchCentreViewModel(
                    matchId,
                    matchRepository,
                    ioScheduler,
                    uiScheduler
            ) as T
}
