/*
 * Exception type for API failures that have no more specific subclass.
 */
package api.errors

internal class ApiErrorException(private val errorMessage: String) : ApiException(errorMessage)
