/*
 * Serializable data-layer implementation of the domain BridgeAuthor interface.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeAuthor
import kotlinx.serialization.Serializable

/**
 * Only socialHandles has a default, so it decodes to an empty list when absent.
 */
@Serializable
data class BridgeApiAuthor(
    override val name: String?,
    override val title: String?,
    override val imageUrl: String?,
    override val socialHandles: List<BridgeApiAuthorHandles> = emptyList()
) : BridgeAuthor
