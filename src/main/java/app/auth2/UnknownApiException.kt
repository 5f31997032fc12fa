/*
 * Fallback for unmatched codes, other status kinds, or unreadable error bodies.
 */
package app.auth2

class UnknownApiException(private val errorMessage: String) : ApiException(errorMessage)
