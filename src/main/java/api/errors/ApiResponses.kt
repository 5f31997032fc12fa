/*
 * Turns a Retrofit response into its body, or into an ApiException whose subclass is picked from
 * the server's JSON error payload.
 */
package api.errors

import http.ResponseCode
import http.responseCode
import java.util.Locale
import org.json.JSONObject
import retrofit2.Response

/**
 * Returns the body for 2xx responses; requireNotNull throws IllegalArgumentException if a
 * successful call has no body.
 */
internal fun <T> Response<T>.unwrapResponse(): T {
    if (isSuccessful) {
        return requireNotNull(body()) { "Response body will always be present for successful calls" }
    } else {
        throw parseError()
    }
}

// Internals

private fun createException(code: String, message: String): ApiException {
    return when (code) {
        "device_exists" -> DeviceExistsException(message)
        else -> ApiErrorException(message)
    }
}

private fun <T> Response<T>.parseError(): ApiException {
    // If the error body is missing, is not JSON or lacks the keys, the fallback below uses the
    // HTTP status message instead.
    return runCatching {
        val responseCode = code().responseCode
        val errorBody = errorBody()?.string()!!

        val errorObj = JSONObject(errorBody)
        // Lowercased with a fixed locale so that "DEVICE_EXISTS" still matches. The message is
        // read from the top level, not from inside "error".
        val codeString = errorObj.getJSONObject("error").getString("code").lowercase(Locale.ENGLISH)
        val messageString = errorObj.getString("message")

        // Only Conflict responses map the code to a specific subclass.
        when (responseCode) {
            ResponseCode.Conflict -> createException(codeString, messageString)
            else -> ApiErrorException(messageString)
        }
    }.getOrElse {
        ApiErrorException(message())
    }
}
