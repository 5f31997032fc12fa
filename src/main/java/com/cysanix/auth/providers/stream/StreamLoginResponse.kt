/*
 * Decodes the session-start reply and exposes it as an AuthToken. The token is the session id, and
 * a present page URL becomes a ContentUrl custom action.
 */
package com.cysanix.auth.providers.stream

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import content.url.AuthToken
import content.url.ContentUrl
import content.url.CustomActionData

@Serializable
internal data class StreamLoginResponse(
    @SerialName("AuthenticationToken") val authenticationToken: String,
    @SerialName("CurrentCustomerSession") val customerSession: StreamCustomerSession?,
    @SerialName("PageUrl") val pageUrl: String?
) : AuthToken {
    override val token: String?
        get() {
            return customerSession?.sessionId
        }

    override val customActionData: CustomActionData?
        get() {
            // When pageUrl is null, there is no custom action.
            pageUrl?.let {
                return ContentUrl(it)
            }

            return null
        }
}
