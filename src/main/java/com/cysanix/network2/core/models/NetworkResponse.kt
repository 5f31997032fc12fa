package com.cysanix.network2.core.models

import kotlinx.serialization.Serializable

/**
 * A generic model for an out response where metadata is not required
 */
@Serializable
data class NetworkResponse<T>(val data: T, val status: String)
