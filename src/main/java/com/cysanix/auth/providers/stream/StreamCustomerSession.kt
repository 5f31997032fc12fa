/*
 * Holds the session and customer ids read from the login response's nested session JSON object.
 */
package com.cysanix.auth.providers.stream

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class StreamCustomerSession(
    @SerialName("Id") val sessionId: String,
    @SerialName("CustomerId") val customerId: String
)
