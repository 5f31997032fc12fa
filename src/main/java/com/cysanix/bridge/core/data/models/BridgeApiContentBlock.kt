/*
 * Abstract polymorphic base for decoded content blocks; the customContentType JSON field selects
 * the concrete subclass.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator(discriminator = "customContentType")
abstract class BridgeApiContentBlock : BridgeContentBlock
