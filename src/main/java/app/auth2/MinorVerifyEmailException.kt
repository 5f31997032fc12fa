/*
 * Raised by parseError for the Forbidden code "minor_verify_email".
 */
package app.auth2

class MinorVerifyEmailException(private val errorMessage: String) : ApiException(errorMessage)
