package com.cysanix.fs.auth.data.model

/**
 * Generic envelope whose data holds the payload type T chosen by the caller.
 */
class FanScoreResponse<T>(val status: String, val data: T)
