/*
 * Hosts every screen of the app in one activity. onCreate wires the bottom bar, the login button
 * and the live button to the view model. It observes the view model's one-shot events, login state
 * and UI state, and it hands content-block taps from the bridge library to onBridgeEvent. Events
 * reach onEvent, which switches bottom-bar sections, pushes fragments, shows sheets, starts the
 * video player or audio service, opens custom tabs or shows a toast. Launch intents carry an
 * optional deep link and web link, read in onCreate and again in onNewIntent.
 */
package com.cysanix.leeds.features.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.IntentCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.R
import app.di.ActivityComponent
import app.event.AppEvent
import app.event.ArticleEvent
import app.event.BackClick
import app.event.EntitlementEvent
import app.event.ErrorEvent
import app.event.FixtureListEvents
import app.event.FormEvent
import app.event.FragmentNavigator
import app.event.HomeEvent
import app.event.ItemClicked
import app.event.LoginEvent
import app.event.MatchEvent
import app.event.PlayLiveAudioEvent
import app.event.PlayStreamAudioEvent
import app.event.PlayStreamVideoEvent
import app.event.PlayerEvent
import app.event.PollEvent
import app.event.ReviewEvent
import app.event.StopLiveAudioEvent
import app.event.TrackEvent
import app.event.VideosClick
import app.event.ViewAllClick
import app.factory.ComponentFactory
import app.fixtures.FixtureTabsFragment
import app.model.StreamContentItem
import app.squad.PlayerProfileFragment
import app.squad.PlayersFragment
import app.selritia.ui.BridgeSelriTiaBottomSheetFragment
import app.ui.UnconsumedEventObserver
import app.video.gateway.VideoGatewayConfig
import app.videos.VideosFragment
import bridge.forms.BridgeFormBottomSheetFragment
import bridge.ui.BridgeArticleFragment
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.events.BridgeEvent
import com.cysanix.leeds.features.bridge.BridgeGalleryPreviewActivity
import com.cysanix.leeds.features.bridge.BridgePollBottomSheetFragment
import com.cysanix.leeds.features.home.HomeFragment
import com.cysanix.leeds.features.news.NewsFragment
import com.cysanix.leeds.features.splash.BaseActivity
import com.cysanix.opta.football.match.ICMatch
import com.cysanix.video.streamamg.player.StreamVideoPlayerActivity
import com.cysanix.video.streamamg.player.audio.StreamPlayerAudioService
import com.cysanix.video.streamamg.player.audio.StreamPlayerAudioServiceBinder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import deeplink.DeepLink
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import livestreams.store.LiveStreamStore
import livestreams.ui.LiveStreamsDialogFragment
import media.MediaType

/**
 * The app's one screen host: the sections in the bottom bar, the login and live-audio buttons,
 * and every event the screens post, routed to the screen, sheet, player or message it opens.
 */
class MainActivity : BaseActivity() {

    /**
     * Set by BaseActivity's onCreate before this class's onCreate body runs, so the service
     * connection and the event handlers can use it.
     */
    @Inject
    lateinit var streamPlayer: LiveStreamStore

    /**
     * Built on first access through the Hilt factory that BaseActivity supplies as the default
     * view model factory.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Created on first use, which is either the requestReview call in onCreate or a later
     * ReviewEvent.
     */
    private val reviewManager by lazy { ReviewManagerFactory.create(this) }

    /**
     * These late-init views are assigned right after setContentView; any listener or observer that
     * touches them must be registered after that point.
     */
    private lateinit var sections: BottomNavigationView
    private lateinit var loginButton: Button
    private lateinit var liveButton: Button

    /**
     * Read from resources on each access; it is the same appName string that App uses as its
     * client id.
     */
    private val clientId get() = getString(R.string.appName)

    /** The audio service's binding: it starts playback once connected; a service that goes away stops the live audio. */
    private val audioConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) = Unit
        // The platform calls this when the service's process dies unexpectedly, not on a normal
        // unbind, so the store's audio state is reset when playback ends that way.
        override fun onServiceDisconnected(name: ComponentName) = streamPlayer.stopAudio()
    }

    override fun inject(component: ActivityComponent) = component.injectMain(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        sections = findViewById(R.id.sections)
        loginButton = findViewById(R.id.login_button)
        liveButton = findViewById(R.id.live_button)
        StreamPlayerAudioServiceBinder(this, audioConnection)

        // Returning true keeps the tapped item selected. Setting selectedItemId in code also runs
        // this listener, which is how section events in onEvent end up in showSection.
        sections.setOnItemSelectedListener { showSection(it.itemId); true }
        loginButton.setOnClickListener { viewModel.onLoginClicked() }
        liveButton.setOnClickListener { viewModel.onPlayClicked() }

        // The cast throws ClassCastException if the view model ever posts an event that is not an
        // AppEvent.
        viewModel.eventLiveData.observe(this, UnconsumedEventObserver { onEvent(it as AppEvent) })
        viewModel.loggedInLiveData.observe(this) {
            // content is the login flag inside the LiveData's wrapper; true shows the account
            // label and false shows the login label.
            loginButton.setText(if (it.content) R.string.main_account else R.string.main_login)
        }
        // flowWithLifecycle collects only while the activity is at least started, so the button is
        // not updated in the background; launchIn on lifecycleScope ends the collection when the
        // activity is destroyed.
        viewModel.state.flowWithLifecycle(lifecycle)
            .onEach {
                // The button shows when any live stream exists or audio is playing. With no
                // streams but audio still playing, it stays visible and is labelled stop.
                liveButton.visibility = if (it.liveStreams.isNotEmpty() || it.isLiveAudioPlaying) View.VISIBLE else View.GONE
                liveButton.setText(if (it.isLiveAudioPlaying) R.string.main_live_stop else R.string.main_live)
            }
            .launchIn(lifecycleScope)

        ICBridgeUICompose.setEventListener(::onBridgeEvent)
        // The last argument is true only on a fresh start; a recreated activity has saved state
        // and passes false, and onNewIntent always passes false too.
        viewModel.handleLaunch(intent.deepLink(), intent.getStringExtra(WEB_LINK_KEY), savedInstanceState == null)
        // Runs on every onCreate, recreations included; whether a review is actually asked for is
        // left to the view model.
        viewModel.requestReview(reviewManager)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.handleLaunch(intent.deepLink(), intent.getStringExtra(WEB_LINK_KEY), false)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        // The view model is told before super.onStop, while the activity is still started; onStart
        // does the reverse, calling super first.
        viewModel.onStop()
        super.onStop()
    }

    private fun showSection(itemId: Int) {
        // Every id not listed, section_home included, opens HomeFragment. Sections pass clearStack
        // = true, while open below passes false.
        val fragment = when (itemId) {
            R.id.section_news -> NewsFragment()
            R.id.section_fixtures -> FixtureTabsFragment()
            R.id.section_videos -> VideosFragment()
            R.id.section_squad -> PlayersFragment()
            else -> HomeFragment.newInstance()
        }
        FragmentNavigator.show(supportFragmentManager, fragment, clearStack = true, popBeforeShow = false)
    }

    private fun open(fragment: Fragment) =
        FragmentNavigator.show(supportFragmentManager, fragment, clearStack = false, popBeforeShow = false)

    /**
     * The tag is the sheet's class name, so two sheets of the same class share one tag.
     */
    private fun showSheet(sheet: DialogFragment) = sheet.show(supportFragmentManager, sheet.javaClass.name)

    private fun message(text: Int) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

    private fun onEvent(event: AppEvent) {
        when (event) {
            // Section events only change the bar's selection, and the bar's listener then shows
            // the fragment. BackClick selects news, and ViewAllClick selects fixtures rather than
            // the current section.
            HomeEvent -> sections.selectedItemId = R.id.section_home
            BackClick -> sections.selectedItemId = R.id.section_news
            ViewAllClick -> sections.selectedItemId = R.id.section_fixtures
            VideosClick -> sections.selectedItemId = R.id.section_videos
            is ItemClicked -> viewModel.onItemSelected(event.item)
            is ArticleEvent -> open(BridgeArticleFragment.newInstance(event.articleId, clientId))
            is MatchEvent -> open(ICMatch.getMatch(viewModel.getMatchTabs(), event.matchId))
            is PlayerEvent -> open(PlayerProfileFragment.newInstance(event.player))
            is PollEvent -> showSheet(BridgePollBottomSheetFragment.newInstance(event.pollId))
            is FormEvent -> showSheet(BridgeFormBottomSheetFragment.newInstance(event.formId, clientId))
            is PlayStreamVideoEvent -> startActivity(
                StreamVideoPlayerActivity.createIntent(
                    this, event.content.entryId, event.kSession, VideoGatewayConfig.partnerId,
                    getString(R.string.stream_server_url), event.content.contentName
                )
            )
            is PlayStreamAudioEvent -> startService(
                StreamPlayerAudioService.createIntent(
                    this, event.content.entryId, event.kSession, VideoGatewayConfig.partnerId,
                    getString(R.string.stream_server_url), event.content.contentName,
                    event.content.contentDescription, event.content.thumbnailUrl
                )
            ).also { streamPlayer.playAudio(event.content.entryId) }
            // FixtureListEvents.shown opens the same live-streams sheet as PlayLiveAudioEvent.
            PlayLiveAudioEvent, FixtureListEvents.shown -> showSheet(LiveStreamsDialogFragment.newInstance())
            // Stopping the service and resetting the store go together, mirroring
            // PlayStreamAudioEvent, which starts the service and marks the entry as playing in the
            // store.
            StopLiveAudioEvent -> stopService(Intent(this, StreamPlayerAudioService::class.java)).also { streamPlayer.stopAudio() }
            is TrackEvent -> {
                // Tracking is recorded before the tab opens; Uri.parse does no validation, so the
                // link reaches Custom Tabs exactly as given.
                viewModel.trackWebLink(event.link, event.enabled, event.trackName)
                CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(event.link))
            }
            // The result of createView is shown as a sheet, so it must be a DialogFragment; any
            // other AppEvent falls to else and is ignored.
            LoginEvent -> showSheet(ComponentFactory.createView())
            EntitlementEvent -> message(R.string.main_entitlement_required)
            ErrorEvent -> message(R.string.main_error)
            is ReviewEvent -> reviewManager.launchReviewFlow(this, event.reviewInfo)
            else -> Unit
        }
    }

    /** The content blocks' taps: links, articles, sheets, the gallery and videos. */
    private fun onBridgeEvent(event: BridgeEvent): Boolean {
        // Link, article, form, poll and video taps are handed to the view model as AppEvents, deep
        // links or a StreamContentItem; only the SelriTia sheet, the gallery and the share chooser
        // are opened here directly. A hero block uses its deep link first and falls back to its
        // web link only when deepLink is null. With neither link, or a form block with a null
        // formId, the tap does nothing.
        when (event) {
            is BridgeEvent.Url -> viewModel.handleDeepLink(DeepLink.createAppLink(event.url))
            is BridgeEvent.WebLink -> viewModel.dispatchEvent(TrackEvent(event.url, false, ""))
            is BridgeEvent.Link -> viewModel.dispatchEvent(TrackEvent(event.url, false, ""))
            is BridgeEvent.OpenSponsorLink -> viewModel.dispatchEvent(TrackEvent(event.link, false, ""))
            is BridgeEvent.HeroClicked -> event.block.deepLink?.let { viewModel.handleDeepLink(DeepLink.createAppLink(it)) }
                ?: event.block.link?.let { viewModel.dispatchEvent(TrackEvent(it, false, "")) }
            is BridgeEvent.OpenArticle -> viewModel.dispatchEvent(ArticleEvent(event.article.articleId))
            is BridgeEvent.ArticleClicked -> viewModel.dispatchEvent(ArticleEvent(event.article.articleId))
            is BridgeEvent.FormClicked -> event.block.formId?.let { viewModel.dispatchEvent(FormEvent(it)) }
            is BridgeEvent.PollClicked -> viewModel.dispatchEvent(PollEvent(event.block.pollId))
            is BridgeEvent.SelriTiaClick -> showSheet(BridgeSelriTiaBottomSheetFragment.create(event.block.sourceSystemId, event.clientId))
            is BridgeEvent.GalleryImageClickedEvent ->
                startActivity(BridgeGalleryPreviewActivity.createIntent(this, event.gallery, event.image))
            is BridgeEvent.ShareRequested -> startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.text), null)
            )
            is BridgeEvent.VideoBlockClicked ->
                viewModel.onItemSelected(StreamContentItem(event.sourceSystemId, MediaType.VIDEO, false, event.block.title))
        }
        // Reports every event as handled, including the cases above that did nothing.
        return true
    }

    /**
     * Returns null when the extra is missing or is not a DeepLink; IntentCompat picks the typed or
     * the untyped getter to suit the API level.
     */
    private fun Intent.deepLink(): DeepLink? = IntentCompat.getParcelableExtra(this, DEEP_LINK_KEY, DeepLink::class.java)

    companion object {
        private const val DEEP_LINK_KEY = "DEEP_LINK_KEY"
        private const val WEB_LINK_KEY = "WEB_LINK_KEY"

        // Either link may be null, and a null extra reads back as null in onCreate or onNewIntent.
        fun createIntent(context: Context, deepLink: DeepLink?, webLink: String?): Intent =
            Intent(context, MainActivity::class.java).apply {
                putExtra(DEEP_LINK_KEY, deepLink)
                putExtra(WEB_LINK_KEY, webLink)
            }
    }
}
