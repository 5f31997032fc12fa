/*
 * Holds the login token read from the JSON field JWTToken; the token may be null.
 */
package com.cysanix.auth.providers.green4

import content.url.AuthToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class Green4LoginResponse(
	@SerialName("JWTToken")
	override val token: String?
) : AuthToken
