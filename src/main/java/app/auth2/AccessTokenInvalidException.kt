/*
 * Raised by parseError when a bad-request error carries "access_token_invalid".
 */
package app.auth2

class AccessTokenInvalidException(private val errorMessage: String) : ApiException(errorMessage)
