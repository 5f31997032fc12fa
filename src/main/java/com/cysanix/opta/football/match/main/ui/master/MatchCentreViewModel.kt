/*
 * Loads one match and its commentary when it is created and publishes both through LiveData for
 * the match centre screens. Both requests run on the I/O scheduler, deliver on the UI scheduler,
 * and are held in one CompositeDisposable that is cleared along with the view model.
 */
package com.cysanix.opta.football.match.main.ui.master

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cysanix.opta.football.core.models.ICMatchEvent
import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.match.main.data.MatchRepository
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class MatchCentreViewModel(
    private val matchId: String,
    private val matchRepository: MatchRepository,
    private val ioScheduler: @JvmSuppressWildcards Scheduler,
    private val uiScheduler: @JvmSuppressWildcards Scheduler
): ViewModel() {

    /**
     * This is set only after a successful load; on failure the error is logged and the value stays
     * unset.
     */
    val match = MutableLiveData<Match>()
    val commentary = MutableLiveData<List<ICMatchEvent>>()

    private val disposables = CompositeDisposable()

    /**
     * The loads start at construction, so each view model instance fetches only once, however many
     * times views observe it.
     */
    init {
        getMatch(matchId)
        getMatchCommentary(matchId)
    }

    private fun getMatch(matchId: String?) {
        matchId?.let { id ->
            disposables.add(matchRepository.getMatch(id)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                        {
                            match.value = it
                        },
                        {
                            Logger.error(it)
                        }
                ))
        }
    }

    private fun getMatchCommentary(matchId: String?) {
        matchId?.let { id ->
            disposables.add(matchRepository.getCommentary(id)
                    .subscribeOn(ioScheduler)
                    .observeOn(uiScheduler)
                    .subscribe(
                            {
                                commentary.value = it.commentaryEntries
                            },
                            {
                                // On failure an empty list is published, so observers still
                                // receive a value and can leave a loading state.
                                commentary.value = emptyList()
                                Logger.error(it)
                            }
                    ))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes the pending subscriptions, so late results are not written into
        // LiveData after the view model is gone.
        disposables.clear()
    }
}
