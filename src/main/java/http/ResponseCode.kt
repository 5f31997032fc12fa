package http

/**
 * HTTP status codes that the API error handling tells apart.
 */
enum class ResponseCode(val code: Int) {
    Conflict(409),
}

/**
 * Null for a status code that has no entry.
 */
val Int.responseCode: ResponseCode?
    get() = ResponseCode.entries.firstOrNull { it.code == this }
