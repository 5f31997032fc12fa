/*
 * The login reply, whose token field serves as the AuthToken's token.
 */
package com.cysanix.auth.providers.mpp

import content.url.AuthToken
import kotlinx.serialization.Serializable

@Serializable
data class MppLoginResponse(
    override val token: String
) : AuthToken
