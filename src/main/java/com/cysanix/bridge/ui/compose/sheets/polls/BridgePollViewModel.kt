/*
 * Drives a poll sheet. loadPoll fetches a poll block on the default dispatcher and derives its
 * PollState and preselected option into one StateFlow of ViewState, which the UI observes next to
 * a SharedFlow of one-shot events. The sheet's action button goes through onAction, which branches
 * on the current PollState to vote, share, dismiss, hide results, or show results and reload. vote
 * reads the poll and selection from the current state, so a poll must be loaded and an option
 * selected, or it emits ShowError.
 */
package com.cysanix.bridge.ui.compose.sheets.polls

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.ICBridge
import app.bridge.campaign.PollBlockLoader
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.PollState
import bridge.ui.compose.addVote
import bridge.ui.compose.pollState
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.domain.models.ContentBlock
import content.api.ContentApi
import bridge.ui.events.BridgeEvent
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BridgePollViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val bridgeDataSource: ContentApi,
    private val loadPollBlockUseCase: PollBlockLoader
) : ViewModel() {

    data class ViewState(
        val poll: ContentBlock.PollBlock? = null,
        val pollState: PollState = PollState.PENDING,
        val selectedOption: ContentBlock.PollBlock.PollOption? = null
    ) {
        /**
         * Computed when the instance is built, but every update goes through copy, so it follows
         * pollState.
         */
        val canVote = pollState.allowsVote()
    }

    sealed class PollEvent {
        object ShowError : PollEvent()
        object Dismiss : PollEvent()
    }

    private val mutableState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    /**
     * No replay or buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until collectors take it.
     */
    private val eventChannel = MutableSharedFlow<PollEvent>()

    val state: StateFlow<ViewState> = mutableState.asStateFlow()
    val events: SharedFlow<PollEvent> = eventChannel.asSharedFlow()

    private fun dismiss() {
        viewModelScope.launch {
            eventChannel.emit(PollEvent.Dismiss)
        }
    }

    private fun share(getShareText: (String) -> String) {
        val poll = mutableState.value.poll ?: return
        // A missing label becomes an empty string before the caller's formatter builds the share
        // text.
        val text = getShareText(poll.label?.trim() ?: "")
        ICBridgeUICompose.dispatchEvent(
            BridgeEvent.ShareRequested(
                poll = poll,
                text = text
            )
        )
    }

    private fun vote() {
        val selectedOption = mutableState.value.selectedOption
        val poll = mutableState.value.poll
        // Both flags are read from the state at tap time, before launching, so later updates
        // cannot change which success state is chosen.
        val hasPostVoteMessage = poll?.options?.any { it.postVoteMessage != null } ?: false
        val hasShowResults = mutableState.value.pollState.showsResults()

        viewModelScope.launch(dispatchers.defaultDispatcher) {
            runCatching {
                // A missing poll or selection throws inside runCatching, so it ends as a ShowError
                // event just like a failed vote call.
                requireNotNull(poll)
                requireNotNull(selectedOption)
                bridgeDataSource.voteOnPoll(
                    clientId = poll.clientId,
                    authToken = ICBridge.fetchAuthToken(),
                    pollId = poll.pollId,
                    option = selectedOption,
                    handleCache = true
                )
            }.onFailure {
                eventChannel.emit(PollEvent.ShowError)
            }
                .onSuccess { votedOption ->
                    val updatedPoll = poll?.addVote(votedOption)
                    // For example, if any option has a postVoteMessage and results are shown, the
                    // state becomes SUCCESS_SHOW_RESULTS. With no such message and hidden results,
                    // it becomes OPEN_HIDE_RESULTS_HAS_VOTED.
                    val newState = if (hasPostVoteMessage) {
                        if (hasShowResults) {
                            PollState.SUCCESS_SHOW_RESULTS
                        } else {
                            PollState.SUCCESS_HIDE_RESULTS
                        }
                    } else {
                        if (hasShowResults) {
                            PollState.OPEN_SHOW_RESULTS_HAS_VOTED
                        } else {
                            PollState.OPEN_HIDE_RESULTS_HAS_VOTED
                        }
                    }

                    mutableState.update {
                        // The selection becomes the option returned by voteOnPoll, not the one
                        // that was tapped.
                        it.copy(
                            poll = updatedPoll,
                            pollState = newState,
                            selectedOption = votedOption
                        )
                    }
                }
        }
    }

    fun loadPoll(pollId: String) {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            val poll = loadPollBlockUseCase.loadPollBlock(pollId)
            val pollState = pollState(poll)
            mutableState.update {
                it.copy(
                    poll = poll,
                    pollState = pollState,
                    selectedOption = poll.options?.find { it.selected }
                )
            }
        }
    }

    fun onAction(getShareText: (String) -> String) {
        val pollState = mutableState.value.pollState
        val poll = mutableState.value.poll
        val showShareButton = poll?.showShareButton == true

        // Open or closed polls that show a share button share after voting or closing, and
        // otherwise dismiss. Unvoted open polls vote. The two SUCCESS states move on to a voted
        // state, and any other state, such as PENDING, dismisses.
        when (pollState) {
            PollState.CLOSED_SHOW_RESULTS_NOT_VOTED,
            PollState.CLOSED_SHOW_RESULTS_HAS_VOTED -> {
                if (showShareButton) {
                    share(getShareText)
                } else {
                    dismiss()
                }
            }

            PollState.OPEN_SHOW_RESULTS_HAS_VOTED,
            PollState.OPEN_HIDE_RESULTS_HAS_VOTED -> {
                if (showShareButton) {
                    share(getShareText)
                } else {
                    dismiss()
                }
            }

            PollState.OPEN_HIDE_RESULTS_NOT_VOTED,
            PollState.OPEN_SHOW_RESULTS_NOT_VOTED -> {
                vote()
            }

            PollState.SUCCESS_HIDE_RESULTS -> {
                markHidden()
            }

            PollState.SUCCESS_SHOW_RESULTS -> {
                scheduleRefresh()
            }
            else -> dismiss()
        }
    }

    fun selectOption(option: ContentBlock.PollBlock.PollOption) {
        // Taps are ignored unless the current state allows voting.
        if (!mutableState.value.canVote) return
        val selectedOption = mutableState.value.selectedOption
        // Tapping the already selected option clears the selection
        val newSelectedOption = if (selectedOption?.id == option.id) {
            null
        } else {
            option
        }
        mutableState.update {
            it.copy(
                selectedOption = newSelectedOption
            )
        }
    }

    private fun markHidden() {
        mutableState.update {
            // After a post-vote message with hidden results, the next action shares or dismisses,
            // per the HAS_VOTED branch.
            it.copy(
                pollState = PollState.OPEN_HIDE_RESULTS_HAS_VOTED
            )
        }
    }

    // Shows the results, then reloads the poll after a short pause
    private fun scheduleRefresh() {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            mutableState.update {
                it.copy(pollState = PollState.OPEN_SHOW_RESULTS_HAS_VOTED)
            }

            // Reads the state after the update above. With no poll loaded, nothing is reloaded.
            val poll = state.value.poll ?: return@launch
            // The wait is cancelled with viewModelScope if the view model is cleared. Otherwise
            // loadPoll replaces the poll and recomputes its state.
            delay(20.seconds)
            loadPoll(poll.pollId)
        }
    }
}
