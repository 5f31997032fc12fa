/*
 * The login reply, whose accessToken is handed out as the AuthToken's token.
 */
package com.cysanix.auth.providers.sportsAlliance

import content.url.AuthToken
import kotlinx.serialization.Serializable

@Serializable
data class SportsAllianceLogin(
    val accessToken: String
) : AuthToken {
    override val token: String
        get() = accessToken
}
