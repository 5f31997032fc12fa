/*
 * Raised by parseError for the bad-request code "minor_account_verified".
 */
package app.auth2

class MinorAccountVerifiedException(private val errorMessage: String) : ApiException(errorMessage)
