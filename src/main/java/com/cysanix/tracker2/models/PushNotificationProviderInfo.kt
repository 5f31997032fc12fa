/*
 * Pairs a user ID with a push provider name, kept from shrinking.
 */
package com.cysanix.tracker2.models

import androidx.annotation.Keep

@Keep
data class PushNotificationProviderInfo(
    val userId: String,
    val provider: String
)
