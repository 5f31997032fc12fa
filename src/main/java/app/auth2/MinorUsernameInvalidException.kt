/*
 * Raised by parseError for the bad-request code "minor_username_invalid".
 */
package app.auth2

class MinorUsernameInvalidException(private val errorMessage: String) : ApiException(errorMessage)
