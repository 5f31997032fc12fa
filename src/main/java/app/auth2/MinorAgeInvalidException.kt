/*
 * Raised by parseError for the bad-request code "minor_age_invalid".
 */
package app.auth2

class MinorAgeInvalidException(private val errorMessage: String) : ApiException(errorMessage)
