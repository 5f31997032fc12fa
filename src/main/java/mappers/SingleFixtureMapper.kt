package mappers

import com.cysanix.opta.football.core.models.Match

/** What SingleFixtureView.data takes: the match and whether it counts down to kick-off. */
fun Match.toSingleFixtureData(showCountdown: Boolean): Pair<Match?, Boolean?> = this to showCountdown
