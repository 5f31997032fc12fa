/*
 * Keeps a token string with every "Bearer " occurrence removed.
 */
package auth3

import content.url.AuthToken

class BearerToken(
  token: String
) : AuthToken {
    override val token: String = token.replace("Bearer ", "")
}
