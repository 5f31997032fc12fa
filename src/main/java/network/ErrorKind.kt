package network

/**
 * The HTTP statuses that error handling tells apart; every other status is Other.
 */
enum class ErrorKind(val code: Int) {
    BadRequest(400),
    Unauthorized(401),
    Forbidden(403),
    NotFound(404),
    Other(0)
}

object ErrorKinds {
    fun fromCode(code: Int): ErrorKind = ErrorKind.entries.firstOrNull { it.code == code } ?: ErrorKind.Other
}
