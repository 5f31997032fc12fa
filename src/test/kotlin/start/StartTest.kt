/*
 * Runs the whole app under Robolectric, from its splash activity and against the stub server. Each
 * test launches through AppHost and then settles the main looper until an observed condition
 * holds, or for a fixed time. It then checks which fragment fills the container, which sheets are
 * added, which activities and services were started, or what is shared in preferences and auth.
 * The stub server must answer before App starts, so the class starts it once before any test.
 */
package start

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.R
import app.auth.AuthSdk
import app.event.AppEvent
import app.event.ArticleEvent
import app.event.BackClick
import app.event.ErrorEvent
import app.event.EventBus
import app.event.FixtureListEvents
import app.event.FormEvent
import app.event.LaunchCounter
import app.event.LoginEvent
import app.event.MatchEvent
import app.event.PlayStreamAudioEvent
import app.event.PlayStreamVideoEvent
import app.event.PlayerEvent
import app.event.PollEvent
import app.event.ReviewEvent
import app.event.TrackEvent
import app.fixtures.FixtureTabsFragment
import app.helper.NotificationHelper
import app.login.LoginBottomSheetFragment
import app.model.StreamContentItem
import app.squad.PlayerProfileFragment
import app.squad.PlayersFragment
import app.video.gateway.VideoGatewayConfig
import app.videos.VideosFragment
import auth2.AuthManager
import bridge.forms.BridgeFormBottomSheetFragment
import bridge.ui.BridgeArticleFragment
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.events.BridgeEvent
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.leeds.features.bridge.BridgeArticleViewModel
import com.cysanix.leeds.features.bridge.BridgePollBottomSheetFragment
import com.cysanix.leeds.features.home.HomeFragment
import com.cysanix.leeds.features.main.MainActivity
import com.cysanix.leeds.features.main.MainViewModel
import com.cysanix.leeds.features.news.NewsFragment
import com.cysanix.leeds.features.splash.SplashActivity
import com.cysanix.leeds.features.squad.PlayerProfileViewModel
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.match.main.ui.master.MatchCentreFragment
import com.cysanix.video.streamamg.player.StreamVideoPlayerActivity
import com.cysanix.video.streamamg.player.audio.StreamPlayerAudioService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import livestreams.store.LiveStreamStore
import livestreams.store.StreamPlayConfig
import livestreams.ui.LiveStreamsDialogFragment
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.cysanix.leeds.features.main.App
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import resources.ResourceIds
import testing.StubServer
import usecase.GetKSessionUseCase
import kotlin.reflect.KClass

/** The app as it starts from its launcher activity, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartTest {
    companion object {
        /** As on a phone, the servers answer before App starts (its remote-config fetch runs in onCreate). */
        @JvmStatic
        @BeforeClass
        fun serversFirst() = StubServer.ensureStarted()
    }

    /**
     * The screen is whatever fragment fills the container; bottom sheets are not in it and are
     * found with sheet().
     */
    private fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(ResourceIds.fragment_container)

    /**
     * True when any added fragment is of the type, whatever its position or count.
     */
    private fun MainActivity.sheet(type: KClass<out Fragment>) = supportFragmentManager.fragments.any(type::isInstance)

    /**
     * A missing adapter counts as zero rows, so settle conditions can run before the list is wired
     * up.
     */
    private fun RecyclerView.rows(): Int = adapter?.itemCount ?: 0

    @Test
    fun launcherLandsOnHomeWithItsArticleCarousel() {
        val main = AppHost.launch()
        val home = main.screen()
        assertTrue(home is HomeFragment)
        val carousel = home!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // With a condition, settle waits up to 15 seconds whatever timeoutMillis says.
        AppHost.settle { carousel.rows() > 0 }
        assertEquals(5, carousel.rows())
        // the latest-fixture card opens its match
        main.findViewById<View>(R.id.action_button).performClick()
        // Without a condition, settle runs the looper for the given 500 ms so the click's fragment
        // transaction completes.
        AppHost.settle(500)
        assertTrue(main.screen() is MatchCentreFragment)
    }

    @Test
    fun eachSectionShowsItsScreenAndNewsItsArticles() {
        val main = AppHost.launch()
        // The pre-season flag must read true first, because the fixtures check inside the loop
        // depends on it.
        AppHost.settle { FirebaseRemoteConfig.getInstance().getBoolean("is_pre_season") }
        val sections = main.findViewById<BottomNavigationView>(R.id.sections)
        mapOf(
            R.id.section_fixtures to FixtureTabsFragment::class,
            R.id.section_videos to VideosFragment::class,
            R.id.section_squad to PlayersFragment::class,
            R.id.section_news to NewsFragment::class,
        ).forEach { (section, screen) ->
            sections.selectedItemId = section
            AppHost.settle(500)
            // isInstance is false for a null screen, so a section that opens nothing fails here.
            assertTrue(screen.isInstance(main.screen()))
            // in pre-season the fixtures open on their Table tab
            if (section == R.id.section_fixtures) assertEquals(1, main.screen()!!.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
        }
        // mapOf keeps insertion order, so after the loop the screen is News, the last entry.
        val feed = main.screen()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        AppHost.settle { feed.rows() > 0 }
        // A lower bound on the rows, not an exact count.
        assertTrue(feed.rows() >= 7)
    }

    @Test
    fun eventsOpenTheirScreens() {
        val main = AppHost.launch()
        // Scoped to the activity, this is the same view model that the activity dispatches
        // through.
        val viewModel = ViewModelProvider(main)[MainViewModel::class.java]
        // Each event is followed by 500 ms of looper time so its transaction or start is done
        // before the check.
        fun post(event: AppEvent) = viewModel.dispatchEvent(event).also { AppHost.settle(500) }

        // The shadow application records started activities, started services and bound
        // connections for the checks below.
        val app = shadowOf(main.application)
        post(ArticleEvent("art-report"))
        assertTrue(main.screen() is BridgeArticleFragment)
        // its video block, tapped by the stub's entitled user, plays its entry
        val article = ViewModelProvider(main.screen()!!)[BridgeArticleViewModel::class.java].uiState
        AppHost.settle { article.value.article?.data != null }
        val videoBlock = article.value.article!!.data!!.blocks.filterIsInstance<ContentBlock.VideoBlock>().single()
        // blockingAwait finishes the sign-in before the block is clicked.
        AuthSdk.authRepository.login("fan@club.example", "Password1").blockingAwait()
        ICBridgeUICompose.dispatchEvent(BridgeEvent.VideoBlockClicked.fromBlock(videoBlock)!!)
        // peek leaves the start queued; nextStartedActivity below removes it, so the later checks
        // of starts see their own intents.
        AppHost.settle { app.peekNextStartedActivity() != null }
        assertEquals(videoBlock.sourceSystemId, app.nextStartedActivity.getStringExtra("ENTRY_ID_KEY"))
        post(MatchEvent("m1"))
        assertTrue(main.screen() is MatchCentreFragment)
        // A player whose id and playerId are both "t100-p10".
        post(PlayerEvent(Player(id = "t100-p10", playerId = "t100-p10")))
        assertTrue(main.screen() is PlayerProfileFragment)
        // the bio: the blocks of the article linked to the player
        val bio = ViewModelProvider(main.screen()!!)[PlayerProfileViewModel::class.java].state
        AppHost.settle { bio.value.contentBlocks?.data != null }
        // Only the first two blocks are checked; the bio may have more.
        assertEquals(listOf("b-text", "b-quote"), bio.value.contentBlocks!!.data!!.take(2).map { it.id })
        // Back from the profile is expected to show News, not the match screen opened before it.
        post(BackClick)
        assertTrue(main.screen() is NewsFragment)
        post(PollEvent("poll-motm"))
        assertTrue(main.sheet(BridgePollBottomSheetFragment::class))
        post(FormEvent("form-newsletter"))
        assertTrue(main.sheet(BridgeFormBottomSheetFragment::class))
        post(LoginEvent)
        assertTrue(main.sheet(LoginBottomSheetFragment::class))
        post(ErrorEvent)
        // The error is a toast showing main_error, not a screen or a sheet.
        assertEquals(main.getString(R.string.main_error), ShadowToast.getTextOfLatestToast())
        // the fixture list's Live button
        post(FixtureListEvents.shown)
        assertTrue(main.sheet(LiveStreamsDialogFragment::class))

        post(TrackEvent("https://www.club.example/tickets", false, ""))
        // nextStartedActivity removes each start as it is read, so this one is the tracking link's
        // VIEW intent.
        assertEquals(Intent.ACTION_VIEW, app.nextStartedActivity.action)
        val video = StreamContentItem("entry-1", MediaType.VIDEO, false, "Highlights")
        post(PlayStreamVideoEvent(video, "ks"))
        assertEquals(StreamVideoPlayerActivity::class.java.name, app.nextStartedActivity.component?.className)
        // The same item with its type switched to AUDIO.
        post(PlayStreamAudioEvent(video.copy(type = MediaType.AUDIO), "ks"))
        // The latest started service is the audio player's.
        val audio = app.allStartedServices.last()
        assertEquals(StreamPlayerAudioService::class.java.name, audio.component?.className)
        // The service runs, so the system connects MainActivity's waiting binding, which starts playback.
        val service = Robolectric.buildService(StreamPlayerAudioService::class.java, audio).create().startCommand(0, 1).get()
        // single() asserts that MainActivity holds exactly one binding; the service's binder is
        // handed to it as the system would.
        app.boundServiceConnections.single().onServiceConnected(audio.component, service.onBind(audio))
        AppHost.settle { shadowOf(service).lastForegroundNotification != null }
        // "android.title" is the notification's title extra; "Highlights" is the title given to
        // the item above.
        assertEquals("Highlights", shadowOf(service).lastForegroundNotification?.extras?.getString("android.title"))
    }

    @Test
    fun loginButtonOpensTheLoginSheetUntilSignedIn() {
        // An anonymous token saved, as an earlier start's content calls save it.
        AuthSdk.authRepository.getTokenOrAnonymous().subscribe()
        // subscribe() discards the result, so the looper runs until the saved token is non-empty.
        AppHost.settle { AuthSdk.authRepository.getToken().blockingGet().isNotEmpty() }
        // is no signed-in user's token
        assertEquals("", AuthManager.getToken().blockingGet())
        val main = AppHost.launch()
        val button = main.findViewById<Button>(R.id.login_button)
        // Signed out, the button reads main_login.
        assertEquals(main.getString(R.string.main_login), button.text)
        button.performClick()
        AppHost.settle(500)
        // single() fails unless exactly one login sheet is shown.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<LoginBottomSheetFragment>().single().requireView()
        sheet.findViewById<EditText>(R.id.email_input).setText("fan@club.example")
        sheet.findViewById<EditText>(R.id.password_input).setText("Password1")
        // This login_button is the sheet's own, looked up in the sheet's view; the main button
        // shares the id.
        sheet.findViewById<Button>(R.id.login_button).performClick()
        // The main button's label switching to main_account marks the sign-in as complete.
        AppHost.settle { button.text == main.getString(R.string.main_account) }
        assertEquals(main.getString(R.string.main_account), button.text)
    }

    @Test
    fun pushMessageLinksOpenTheirScreens() {
        val main = AppHost.launch()
        val app = shadowOf(main.application)
        // The handler is set during the app's start and starts an activity; follow() passes that
        // intent to a new splash and returns the MainActivity it opens.
        NotificationHelper.deepLinkHandler!!("clubapp://article/art-report")
        val article = AppHost.follow(app.nextStartedActivity)
        assertTrue(article.screen() is BridgeArticleFragment)
        // "A late winner" comes from the stub article, so this waits for its content to load and
        // show.
        AppHost.settle { "A late winner" in AppHost.texts(article.window.decorView) }
        assertTrue("A late winner" in AppHost.texts(article.window.decorView))
        // a web link opens its page
        NotificationHelper.webLinkHandler!!("https://www.club.example/tickets")
        AppHost.follow(app.nextStartedActivity)
        // After the splash is followed, the next start carries the web link as its data.
        assertEquals("https://www.club.example/tickets", app.nextStartedActivity.dataString)
    }

    @Test
    fun aSplashStartedLateStillOpensMain() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        // Created only; start, postCreate and resume come after the pause.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).create()
        // the navigation's pause passes before the splash is started
        AppHost.settle(500)
        splash.start().postCreate(null).resume()
        AppHost.settle { shadowOf(app).peekNextStartedActivity() != null }
        // The late splash still starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun restartsKeepOneLiveStreamCollector() {
        val main = AppHost.launch()
        val viewModel = ViewModelProvider(main)[MainViewModel::class.java]
        // Three stop/start cycles after launch; the child count checked below would grow if a stop
        // left its collector running.
        repeat(3) { viewModel.onStop(); viewModel.onStart() }
        AppHost.settle(500)
        // the live streams' collector is the view model's only running job
        assertEquals(1, viewModel.viewModelScope.coroutineContext[Job]!!.children.count())
    }

    @Test
    fun deepLinkOpensItsScreen() {
        val main = AppHost.launch("clubapp://article/art-report")
        // A link given at launch opens the article directly, without a separate handler call.
        assertTrue(main.screen() is BridgeArticleFragment)
    }

    @Test
    fun reviewPromptFromTheThirdLaunchUntilSeen() {
        val main = AppHost.launch()
        // The prompt flag must read true from remote config before any case can prompt.
        AppHost.settle { FirebaseRemoteConfig.getInstance().getBoolean("REVIEW_PROMPT_ENABLED") }
        val prefs = main.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
        fun prompted(earlierLaunches: Int, seen: Boolean): Boolean {
            // commit() writes at once, so the new LaunchCounter reads these values.
            prefs.edit().putInt("LAUNCH_COUNT_KEY", earlierLaunches).putBoolean("SEEN_REVIEW_PROMPT_KEY", seen).commit()
            val dispatchers = CoroutineDispatchers()
            // Each case gets a fresh view model with its own EventBus and trampoline schedulers,
            // which run Rx work on the calling thread, and a LaunchCounter over the same
            // preferences.
            val viewModel = MainViewModel(
                dispatchers, Schedulers.trampoline(), Schedulers.trampoline(), EventBus(), LaunchCounter(prefs),
                GetKSessionUseCase(VideoGatewayConfig.videoGatewayDataSource),
                LiveStreamStore(dispatchers, StreamPlayConfig.streamPlayDataSource)
            )
            val events = mutableListOf<AppEvent>()
            // Each event is consumed once; an already-consumed event gives null and is skipped.
            viewModel.eventLiveData.observeForever { it.consume()?.let(events::add) }
            viewModel.requestReview(FakeReviewManager(main))
            AppHost.settle(500)
            return events.any { it is ReviewEvent }
        }
        // One earlier launch is too few; two earlier make this the third and prompt; a seen prompt
        // stays off even after five.
        assertFalse(prompted(earlierLaunches = 1, seen = false))
        assertTrue(prompted(earlierLaunches = 2, seen = false))
        assertFalse(prompted(earlierLaunches = 5, seen = true))
    }
}
