/*
 * Serializable request body carrying only an email address.
 */
package com.cysanix.fs.auth.data.model

@kotlinx.serialization.Serializable
class ForgotPasswordRequestBody(var email: String)
