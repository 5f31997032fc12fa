/*
 * Decoded content metadata with nullable msDuration and isFree, exposed through the domain
 * metadata interface.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeContentMetadata
import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiContentMetadata(
    override val msDuration: Long?,
    override val isFree: Boolean?
) : BridgeContentMetadata
