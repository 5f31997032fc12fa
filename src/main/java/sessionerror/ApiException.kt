package sessionerror

/**
 * A playback session request that the video gateway refused, with the reason it gave.
 */
class ApiException(val errorType: SessionErrorType) : Exception()
