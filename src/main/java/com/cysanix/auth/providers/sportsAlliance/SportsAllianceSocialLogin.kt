/*
 * Serializable holder for a social sign-in's name, email, provider, provider key and access token.
 */
package com.cysanix.auth.providers.sportsAlliance

import kotlinx.serialization.Serializable

@Serializable
data class SportsAllianceSocialLogin(
    val firstName: String,
    val lastName: String,
    val email: String,
    val socialProvider: String,
    val providerKey: String,
    val accessToken: String
)
