/*
 * Runs TimelinePresenter against a recording ITimelineView and a MatchService whose getMatches
 * serves whatever list the test last put in served. Both scheduler arguments are trampoline, so
 * each fetch completes on the test thread. The computation scheduler is replaced by a
 * TestScheduler, so the refresh timer moves only when the test advances it. The other service
 * methods throw, so only getMatches may be called.
 */
package football

import com.cysanix.opta.football.core.MatchService
import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.core.models.MatchesResponse
import com.cysanix.opta.football.core.models.Team
import com.cysanix.opta.football.fixtures.data.FootballFixturesRepo
import com.cysanix.opta.football.fixtures.ui.ITimelineView
import com.cysanix.opta.football.fixtures.ui.TimelinePresenter
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The timeline's rules: which row is the next game, and how often it refreshes. */
class TimelinePresenterTest {
    private val clock = TestScheduler()
    private var served: List<Match> = emptyList()
    private var requests = 0
    /**
     * Starts at -2 so that a value never set can be told apart from -1, which the test expects
     * when there is no next game.
     */
    private var nextGame = -2

    private val service = object : MatchService {
        override fun getMatches(teamId: String?, status: List<String>?, compIds: List<String>?, seasonId: Int?, sort: String?,
                                perPage: Int?, page: Int?, from: String?, to: String?, update: Boolean?) =
            Single.fromCallable { requests++; MatchesResponse(served) }
        override fun getMatchesV2(ids: String) = throw UnsupportedOperationException()
        override fun getLiveScores(compIds: List<String>?, from: String, to: String, update: Boolean?) = throw UnsupportedOperationException()
        override fun getMatch(matchId: String) = throw UnsupportedOperationException()
        override fun getCommentary(matchId: String) = throw UnsupportedOperationException()
        override fun getStandings(compId: String) = throw UnsupportedOperationException()
    }

    private val view = object : ITimelineView {
        override fun initRecyclerView() {}
        override fun registerCallbacks(onLiveSelected: ((Match) -> Unit)?, onMatchCentreSelected: ((Match) -> Unit)?, onBuyTicketsSelected: ((Match) -> Unit)?) {}
        override fun scrollToNextGame() {}
        override fun setData(teamId: String?, compId: String?) {}
        override fun setEmptyState() {}
        override fun setErrorStateVisibility(visible: Boolean) {}
        override fun setLoadingStateVisibility(visible: Boolean) {}
        override fun setNextGameIndex(nextGameIndex: Int) { nextGame = nextGameIndex }
        override fun setNormalState(fixtures: List<Match>) {}
        override fun startUpdateLoop() {}
        override fun stopUpdateLoop() {}
    }

    private val presenter = TimelinePresenter(view, FootballFixturesRepo(service), Schedulers.trampoline(), Schedulers.trampoline())

    init {
        // Installed in init so the refresh timer runs on the virtual clock; tearDown resets the
        // handlers so later tests get the real computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun match(id: String, status: String, hoursFromNow: Long) = Match(
        id, 0, status, date = Instant.now().plus(hoursFromNow, ChronoUnit.HOURS).toString(),
        homeTeam = Team("a", "A", null, null), awayTeam = Team("b", "B", null, null)
    )

    @Test
    fun nextGameIsTheFirstNotYetKickedOffOrUnderThreeHoursOldWithPostponedLast() {
        // Match 2 is postponed, so it goes last even though it kicks off in an hour. Match 3 ended
        // four hours ago and is skipped, and match 4, which kicked off two hours ago, is the next
        // game at index 2.
        served = listOf(match("1", "result", -72), match("2", "postponed", 1), match("3", "result", -4), match("4", "live", -2), match("5", "fixture", 70))
        presenter.getFixtures()
        assertEquals(2, nextGame) // rows: 1, 3, 4, 5, 2

        served = listOf(match("1", "result", -72))
        // Cleared before the second fetch; a single result from 72 hours ago leaves no next game,
        // so the index is -1.
        presenter.clear()
        presenter.getFixtures()
        assertEquals(-1, nextGame)
    }

    @Test
    fun refreshesEveryHalfMinuteWhileAMatchIsLiveElseEveryFiveMinutes() {
        served = listOf(match("1", "fixture", 70))
        presenter.getFixtures()
        assertEquals(1, requests)
        // With only a fixture, the five-minute period applies, so thirty seconds bring no new
        // request.
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        assertEquals(1, requests)
        served = listOf(match("1", "live", 0))
        // The list turns live, but the pending wait is still the five-minute one, so the second
        // request comes at 300 seconds. After that, the live match brings the half-minute period.
        clock.advanceTimeBy(270, TimeUnit.SECONDS)
        assertEquals(2, requests)
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        assertEquals(3, requests)

        presenter.clear()
        presenter.getFixtures()
        assertEquals(4, requests) // the loop starts again after a pause
    }
}
