/*
 * Serializable request body carrying the current password and its replacement.
 */
package com.cysanix.fs.auth.data.model

@kotlinx.serialization.Serializable
class ChangePasswordRequestBody(
    var oldPassword: String,
    var newPassword: String
)
