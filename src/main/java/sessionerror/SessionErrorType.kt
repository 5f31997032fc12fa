package sessionerror

/**
 * Why the video gateway refused a playback session.
 */
enum class SessionErrorType {
    AUTH_REQUIRED,
    ENTITLEMENT_REQUIRED,
    UNKNOWN
}
