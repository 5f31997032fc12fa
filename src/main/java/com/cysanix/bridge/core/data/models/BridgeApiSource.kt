/*
 * A serializable linked id from another system. All three fields default to null when missing.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeSource
import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiSource(
    override val text: String? = null,
    override val sourceSystem: String? = null,
    override val sourceSystemId: String? = null,
) : BridgeSource
