package com.cysanix.auth.providers.sportsAlliance

import kotlinx.serialization.Serializable

/**
 * The user's credentials, with the app's own client credentials that AuthManager.init was given.
 */
@Serializable
data class SportsAllianceLoginRequest(
    val username: String,
    val password: String,
    val clientPassword: String,
    val clientUsername: String
)
