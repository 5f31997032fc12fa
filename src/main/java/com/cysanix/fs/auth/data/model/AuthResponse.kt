/*
 * Serializable reply holding a status string and an optional string payload that defaults to null.
 */
package com.cysanix.fs.auth.data.model

@kotlinx.serialization.Serializable
data class AuthResponse(
    var status: String,
    var data: String? = null
)
