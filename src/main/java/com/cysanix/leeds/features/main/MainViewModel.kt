/*
 * Turns screen actions into AppEvents posted on the EventBus, and copies every event the bus emits
 * into eventLiveData for the screen to consume. Two AuthManager streams keep loggedInLiveData
 * current, and onLoginClicked reads it to choose between refreshing the session and asking for
 * login. onStart makes the live stream store poll and maps its state into the ViewState flow, and
 * onStop stops the polling. Launch links, item selection and review checks each end in a
 * dispatched event. The init block runs after the field initialisers, so the LiveData fields exist
 * before any subscription writes to them.
 */
package com.cysanix.leeds.features.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import auth2.AuthManager
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belralin.icutils.utils.BaseViewModel
import com.belralin.icutils.utils.CoroutineDispatchers
import com.belralin.icutils.utils.ui.UIEvent
import com.cysanix.opta.football.core.Competition
import com.cysanix.opta.football.match.ICMatchTab
import com.cysanix.tracker2.models.TrackingEvent
import app.event.AppEvent
import core.DeepLinkEventMapper
import app.event.EntitlementEvent
import app.event.ErrorEvent
import app.event.EventBus
import app.event.HomeEvent
import app.event.LoginEvent
import app.event.PlayLiveAudioEvent
import app.event.PlayStreamAudioEvent
import app.event.PlayStreamVideoEvent
import app.event.LaunchCounterStore
import app.event.ReviewEvent
import app.event.StopLiveAudioEvent
import app.event.TrackEvent
import deeplink.DeepLink
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.mapping.MediaMapper
import media.MediaType
import app.model.StreamContentItem
import app.session.SessionState
import livestreams.store.LiveStreamStore
import app.tracking.TrackerConfigHolder
import usecase.GetKSessionUseCase

class MainViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val navigator: EventBus,
    private val prefsManager: LaunchCounterStore,
    private val getKSessionUseCase: GetKSessionUseCase,
    private val streamPlayLiveContentHelper: LiveStreamStore
) : BaseViewModel() {

    /**
     * Filled only by observeNavigationEvents, with each bus event wrapped in a UIEvent.
     */
    val eventLiveData = MutableLiveData<UIEvent<AppEvent>>()
    /**
     * Read by onLoginClicked. It is null until one of the AuthManager streams emits.
     */
    val loggedInLiveData = MutableLiveData<UIEvent<Boolean>>()

    data class ViewState(
        val liveStreams: List<StreamContentItem> = emptyList(),
        val isLiveAudioPlaying: Boolean = false
    )

    /**
     * Written only by the live stream collector in startPolling. onPlayClicked reads the current
     * value from the public state flow.
     */
    private val mutableState = MutableStateFlow(ViewState())
    val state = mutableState.asStateFlow()
    private var liveStreamsJob: Job? = null

    /**
     * Posts on the main dispatcher, so callers running on the default dispatcher, such as
     * onItemSelected, can use it directly.
     */
    fun dispatchEvent(event: AppEvent) {
        viewModelScope.launch(dispatchers.mainDispatcher) {
            navigator.post(event)
        }
    }

    private fun observeNavigationEvents() {
        // The subscription is added to disposables, so it ends when they are cleared.
        navigator.getEvents().subscribe {
            eventLiveData.value = UIEvent(it)
        }.addTo(disposables)
    }

    private fun observeLoginStatus() {
        // The user counts as logged in only when the token is non-null and non-empty. A null or ""
        // token sets false.
        AuthManager.getToken()
            .observeOn(uiScheduler)
            .subscribeOn(ioScheduler)
            .subscribe({ token ->
                loggedInLiveData.value = UIEvent(token?.isNotEmpty() == true)
            }, {
                // Any error while fetching the token marks the user as signed out.
                loggedInLiveData.value = UIEvent(false)
            }).also { disposables.add(it) }
        // Both subscriptions write to loggedInLiveData, so whichever emits last decides the value
        // that onLoginClicked reads.
        AuthManager.loggedIn
            .observeOn(uiScheduler)
            .subscribe({ isLoggedIn ->
                loggedInLiveData.value = UIEvent(isLoggedIn)
            }, {
                // Errors from this stream are only logged, and the last value stays in place.
                Logger.error(it)
            }).also { disposables.add(it) }
    }

    private fun startPolling(frequency: Int = 30) {
        // The store polls with this frequency until onStop calls stopPolling.
        streamPlayLiveContentHelper.startPolling(frequency)
        // When the store emits a new state, mapLatest cancels the mapping still running for the
        // previous one. The previous start's collector is cancelled, so one runs per view model.
        liveStreamsJob?.cancel()
        liveStreamsJob = streamPlayLiveContentHelper.state.mapLatest { state ->
            withContext(dispatchers.defaultDispatcher) {
                // Only groups flagged live reach the view state. The audio flag is copied from the
                // store's state.
                val mediaGroups = MediaMapper.mapMediaGroups(state.liveStreams)
                val items = mediaGroups.filter { it.isLive }
                mutableState.update { it.copy(liveStreams = items, isLiveAudioPlaying = state.isAudioPlaying) }
            }
        }.launchIn(viewModelScope)
    }

    fun onLoginClicked() {
        // A null value, before any login emission, is treated as logged out and leads to
        // LoginEvent.
        if (loggedInLiveData.value?.content == true) {
            refreshSession()
        } else {
            dispatchEvent(LoginEvent)
        }
    }

    private fun refreshSession() {
        // The result is discarded. The call is made only for its side effect on the session.
        AuthManager.refreshSession()
            .subscribeOn(ioScheduler)
            .subscribe()
            .addTo(disposables)
    }

    fun onPlayClicked() {
        val isPlaying = state.value.isLiveAudioPlaying
        val showPlay = state.value.liveStreams.isNotEmpty()
        // Stopping takes priority. If audio is playing with an empty list, StopLiveAudioEvent is
        // sent. If nothing is playing and the list is empty, no event is sent.
        when {
            isPlaying -> dispatchEvent(StopLiveAudioEvent)
            showPlay -> dispatchEvent(PlayLiveAudioEvent)
        }
    }

    private fun handleUrl(url: String?): Boolean {
        // A null link returns false so that handleLaunch can fall through to its next case.
        url ?: return false
        dispatchEvent(TrackEvent(url, false, ""))
        return true
    }

    fun handleLaunch(deepLink: DeepLink?, webLink: String?, initialNavigation: Boolean) {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            // Only launches that are not initial wait 500 ms before being handled.
            if (!initialNavigation) {
                delay(500)
            }
            withContext(dispatchers.mainDispatcher) {
                // A deep link is tried first, then the web link. HomeEvent is sent only on initial
                // navigation, so a later launch with neither link does nothing.
                when {
                    handleDeepLink(deepLink) -> {}
                    handleUrl(webLink) -> {}
                    initialNavigation -> dispatchEvent(HomeEvent)
                }
            }
        }
    }

    fun handleDeepLink(deepLink: DeepLink?): Boolean {
        // When the mapper returns null, nothing is dispatched and false is returned.
        val event = DeepLinkEventMapper.map(deepLink) ?: return false
        dispatchEvent(event)
        return true
    }

    fun onStop() {
        streamPlayLiveContentHelper.stopPolling()
    }

    fun onStart() {
        startPolling()
    }

    fun trackWebLink(link: String, fromMenu: Boolean, trackName: String) {
        // The activity is "side_menu" for menu links and empty otherwise.
        TrackerConfigHolder.trackingEventBus.publish(
            TrackingEvent.WebLink(
                context = trackName,
                url = link,
                activity = if (fromMenu) "side_menu" else ""
            )
        )
    }

    fun onItemSelected(item: StreamContentItem) {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            // The session lookup runs on the default dispatcher. Each result maps to one event: a
            // play event, login, entitlement or error.
            when (val result = getKSessionUseCase.execute(item.entryId)) {
                is SessionState.ValidKSession -> when(item.type) {
                    MediaType.AUDIO -> dispatchEvent(PlayStreamAudioEvent(item, result.session))
                    MediaType.VIDEO -> dispatchEvent(PlayStreamVideoEvent(item, result.session))
                }
                is SessionState.Failure.AuthRequired -> dispatchEvent(LoginEvent)
                is SessionState.Failure.EntitlementRequired -> dispatchEvent(EntitlementEvent)
                is SessionState.Failure.Unknown -> dispatchEvent(ErrorEvent)
            }
        }
    }

    fun getMatchTabs(): List<ICMatchTab> {
        return listOf(ICMatchTab.EVENTS, ICMatchTab.COMMENTARY, ICMatchTab.LINEUPS, ICMatchTab.STATS)
    }

    fun getCompetitionIds(): ArrayList<String> {
        // The numeric competition ids are converted to strings and returned in this fixed order.
        return ArrayList<String>(
            listOf(
                Competition.PREMIER_LEAGUE.id,
                Competition.CHAMPIONSHIP.id,
                Competition.LEAGUE_ONE.id,
                Competition.LEAGUE_TWO.id
            ).map { it.toString() }
        )
    }

    fun requestReview(reviewManager: ReviewManager) {
        val request = reviewManager.requestReviewFlow()
        // The eligibility checks run only after the review flow request succeeds. A failed request
        // is only logged.
        request.addOnSuccessListener { reviewInfo ->
            val launchCount = prefsManager.getLaunchCount()
            val alreadyRequested = prefsManager.hasSeenReviewPrompt()
            val remoteConfigEnabled = FirebaseRemoteConfig.getInstance()
                .getBoolean(REVIEW_PROMPT_ENABLED)

            // With 3 launches, no prompt seen yet and the flag enabled, ReviewEvent is sent. With
            // 2 launches, nothing is sent.
            if (launchCount >= 3 && !alreadyRequested && remoteConfigEnabled) {
                dispatchEvent(ReviewEvent(reviewInfo))
            }
        }.addOnFailureListener { Logger.error(it) }
    }

    init {
        observeNavigationEvents()
        observeLoginStatus()

        // Incremented once per view model instance, so the count that requestReview reads includes
        // the current launch.
        prefsManager.setLaunchCount(prefsManager.getLaunchCount() + 1)
    }

    private companion object {
        /**
         * The remote config boolean key that gates the review prompt.
         */
        private const val REVIEW_PROMPT_ENABLED = "REVIEW_PROMPT_ENABLED"
    }
}
