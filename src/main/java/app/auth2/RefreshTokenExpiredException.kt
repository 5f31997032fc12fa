/*
 * Raised by parseError for the bad-request code "refresh_token_expired".
 */
package app.auth2

class RefreshTokenExpiredException(private val errorMessage: String) : ApiException(errorMessage)
