/*
 * Serializable request body pairing an email value with the account password.
 */
package com.cysanix.fs.auth.data.model

@kotlinx.serialization.Serializable
class ChangeEmailRequestBody(
    val email: String,
    val password: String
)
