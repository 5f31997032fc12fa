package com.cysanix.opta.football.core

/** The leagues the club can play in, by their football data ids. */
enum class Competition(val id: Int) {
    PREMIER_LEAGUE(8),
    CHAMPIONSHIP(10),
    LEAGUE_ONE(11),
    LEAGUE_TWO(12),
}
