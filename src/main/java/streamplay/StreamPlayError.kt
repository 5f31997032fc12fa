package streamplay

/** A failed StreamPlay search; code is the HTTP status when there was an answer. */
class StreamPlayError(val code: Int?) : Exception("StreamPlay request failed: $code")
