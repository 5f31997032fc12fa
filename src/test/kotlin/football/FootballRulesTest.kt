/*
 * Checks MatchParser's clock texts and progress, and the carousel window that
 * FixturesCompactCarouselMapper chooses, as plain JVM tests with no Android runtime. The carousel
 * helper reduces the mapper's result to the match ids and the landing index, so each case compares
 * one pair.
 */
package football

import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.core.models.Team
import com.cysanix.opta.football.fixtures.MatchParser
import com.cysanix.opta.football.fixtures.ui.compact.carousel.FixturesCompactCarouselMapper
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class FootballRulesTest {
    private val parser = MatchParser()

    @Test
    fun clockTextsFollowStatusThenPeriod() {
        val kickoff = LocalDateTime.of(2024, 8, 10, 19, 45)
        assertEquals("19:45", parser.getAppropriateTimeString("fixture", null, null, kickoff, null, null))
        assertEquals("67'", parser.getAppropriateTimeString("live", "SecondHalf", 67, kickoff, null, null))
        // A live match with neither period nor minute still gets the minute mark on its own.
        assertEquals("'", parser.getAppropriateTimeString("live", null, null, kickoff, null, null))
        assertEquals("HT", parser.getAppropriateTimeString("live", "HalfTime", 45, kickoff, null, null))
        assertEquals("PEN", parser.getAppropriateTimeString("live", "ShootOut", 120, kickoff, 3, null))
        // Once both shoot-out scores are known, a result shows them on either side of PEN; with
        // only one score, as in the live case above, the text is PEN alone.
        assertEquals("4 PEN 3", parser.getAppropriateTimeString("result", "FullTime", 120, kickoff, 4, 3))
        // The status wins over the period, so a result with a Postponed period still reads FT.
        assertEquals("FT", parser.getAppropriateTimeString("result", "Postponed", null, kickoff, null, null))
        assertEquals("POSTP", parser.getAppropriateTimeString("postponed", "Postponed", null, kickoff, null, null))
        assertEquals("ABAND", parser.getAppropriateTimeString("abandoned", null, null, kickoff, null, null))
        assertEquals("PEN", parser.getAppropriateCompactTimeString("result", "FullTime", 120, kickoff, true))
        assertEquals(45, parser.getProgress("live", 45))
        // Progress is given only for live matches, so a result at 90 gives null.
        assertEquals(null, parser.getProgress("result", 90))
    }

    private fun match(id: String, status: String) = Match(id, 0, status, homeTeam = Team("a", "A", null, null), awayTeam = Team("b", "B", null, null))

    private fun carousel(vararg matches: Match) = FixturesCompactCarouselMapper.map(matches.toList()).let { it.matches.map(Match::id) to it.landingIndex }

    @Test
    fun carouselShowsUpToThreeAroundTheCurrentMatch() {
        val results = (1..5).map { match("R$it", "result") }.toTypedArray()
        val fixtures = (1..4).map { match("F$it", "fixture") }.toTypedArray()
        val live = match("L1", "live")
        assertEquals(listOf("F1", "F2", "F3") to 0, carousel(*fixtures))
        assertEquals(listOf("L1", "F1", "F2") to 0, carousel(live, *fixtures))
        assertEquals(listOf("L1") to 0, carousel(live)) // a cup's first round: live, nothing before or after
        // With only results, the window is the last three and lands on the newest, at index 2.
        assertEquals(listOf("R3", "R4", "R5") to 2, carousel(*results))
        assertEquals(listOf("R4", "R5", "L1") to 2, carousel(*results, live))
        assertEquals(listOf("R5", "L1", "F1") to 1, carousel(*results, live, *fixtures))
        // The postponed match is left out, so with nothing live the first fixture is the current
        // match and lands at index 1, just after the last result.
        assertEquals(listOf("R5", "F1", "F2") to 1, carousel(*results, match("P", "postponed"), *fixtures))
    }
}
