/*
 * Signals that the server rejected a call with the device_exists code.
 */
package api.errors

internal class DeviceExistsException(private val errorMessage: String) : ApiException(errorMessage)
