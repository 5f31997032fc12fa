/*
 * Common base of the API errors raised when unwrapping HTTP responses.
 */
package api.errors

internal abstract class ApiException(private val errorMessage: String) : Exception(errorMessage)
