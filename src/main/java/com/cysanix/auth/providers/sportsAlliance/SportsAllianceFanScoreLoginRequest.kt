package com.cysanix.auth.providers.sportsAlliance

import kotlinx.serialization.Serializable

/**
 * Asks for a FanScore token in exchange for the Sports Alliance token.
 */
@Serializable
data class SportsAllianceFanScoreLoginRequest(
    val token: String,
    val deviceId: String,
    val optaId: String
)
