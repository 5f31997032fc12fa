/*
 * Raised by parseError when a bad-request error carries "error_form".
 */
package app.auth2

class ErrorFormException(private val errorMessage: String) : ApiException(errorMessage)
