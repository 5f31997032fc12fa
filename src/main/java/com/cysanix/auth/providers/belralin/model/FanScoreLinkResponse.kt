package com.cysanix.auth.providers.belralin.model

/**
 * The FanScore token that a provider's account is exchanged for.
 */
data class FanScoreLinkResponse(
    val accessToken: String,
    val tokenType: String,
    val refreshToken: String,
    val expiresIn: Long,
    val scope: String,
    val jti: String
)
