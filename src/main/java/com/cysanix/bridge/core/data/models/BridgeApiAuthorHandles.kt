/*
 * A serializable social handle of an author: provider must be in the JSON, while handle and link
 * default to null.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeAuthorHandle
import com.cysanix.bridge.core.domain.models.BridgeAuthorHandles
import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiAuthorHandles(
    override val provider: BridgeAuthorHandle,
    override val handle: String? = null,
    override val link: String? = null,
) : BridgeAuthorHandles
