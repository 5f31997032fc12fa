/*
 * Raised by parseError for the Unauthorized code "password_incorrect".
 */
package app.auth2

class PasswordIncorrectException(private val errorMessage: String) : ApiException(errorMessage)
