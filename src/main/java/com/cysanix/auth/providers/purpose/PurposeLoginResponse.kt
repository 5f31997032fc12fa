/*
 * Deserialized login reply whose token field satisfies the AuthToken interface.
 */
package com.cysanix.auth.providers.purpose

import content.url.AuthToken
import kotlinx.serialization.Serializable

@Serializable
data class PurposeLoginResponse(
    override val token: String
) : AuthToken
