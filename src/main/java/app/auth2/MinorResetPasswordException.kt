/*
 * Raised by parseError for the Forbidden code "minor_reset_password".
 */
package app.auth2

class MinorResetPasswordException(private val errorMessage: String) : ApiException(errorMessage)
