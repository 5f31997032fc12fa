/*
 * A distinct ApiException subtype; its message goes unchanged to ApiException.
 */
package app.auth2

class EmailInvalidException(private val errorMessage: String) : ApiException(errorMessage)
