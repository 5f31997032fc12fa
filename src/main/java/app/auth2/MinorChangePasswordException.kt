/*
 * Raised by parseError for the Forbidden code "minor_change_password".
 */
package app.auth2

class MinorChangePasswordException(private val errorMessage: String) : ApiException(errorMessage)
