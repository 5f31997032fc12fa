/*
 * String extensions that strip a Bearer prefix, decode the token without checking its signature,
 * and read claims from it; every reader but parseJwt turns a decoding or claim-reading failure
 * into an empty list or null.
 */
package app.jwt

import com.auth0.jwt.JWT
import com.auth0.jwt.interfaces.DecodedJWT

internal fun String.parseJwt(): DecodedJWT = JWT().decodeJwt(jwtString())

internal fun String.getAuthorities(): List<String> {
    return runCatching {
        parseJwt()
            .getClaim("authorities")
            .asList(String::class.java)
            .toList()
    }.getOrDefault(emptyList())
}

internal fun String.getClaim(
    claim: String
): String? = runCatching {
    parseJwt()
        .getClaim(claim)
        .asString()
}.getOrNull()


internal fun String.hasAnonymousRole(): Boolean {
    // Matches only this exact string, asterisk included, not a pattern.
    return getAuthorities().contains("ROLE_ANONYMOUS_*")
}

// Removes the "Bearer " prefix (any case) and surrounding whitespace
internal fun String.jwtString() = replace("Bearer ", "", ignoreCase = true).trim()

internal fun String.getSubject(): String? = runCatching {
    requireNotNull(parseJwt().subject)
}.getOrNull()
