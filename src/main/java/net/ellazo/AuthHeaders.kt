/*
 * Adds the bearer prefix once: "abc" and "Bearer abc" both give "Bearer abc".
 */
package net.ellazo

private const val BEARER = "Bearer "

object AuthHeaders {
fun withBearer(token: String) = token.takeIf { it.startsWith(BEARER) }
    ?: "$BEARER$token"
}
