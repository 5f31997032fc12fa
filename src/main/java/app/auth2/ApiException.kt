/*
 * Abstract base of every API error; its text becomes the Exception message.
 */
package app.auth2

abstract class ApiException(private val errorMessage: String) : java.lang.Exception(errorMessage)
