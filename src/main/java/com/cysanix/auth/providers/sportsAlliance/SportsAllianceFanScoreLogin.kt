/*
 * A serializable token reply holding access and refresh tokens, their type, lifetime, scope and
 * jti.
 */
package com.cysanix.auth.providers.sportsAlliance

import kotlinx.serialization.Serializable

@Serializable
data class SportsAllianceFanScoreLogin(
    val accessToken: String,
    val tokenType: String,
    val refreshToken: String,
    val expiresIn: Long,
    val scope: String,
    val jti: String
)
