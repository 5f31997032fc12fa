/*
 * Decodes a BridgeApiCampaign one way only. It reads five elements by fixed index, and only the
 * content block and campaign metadata are mandatory. Any failure on the last three elements
 * becomes null or an empty list instead of an error. The transforming serializer wraps it, so the
 * incoming JSON already carries a nested "contentBlock" object.
 */
package com.cysanix.bridge.core.data.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

object BridgeApiCampaignSerializer : KSerializer<BridgeApiCampaign> {

    /**
     * The order of the element() calls sets the indices 0 to 4 that deserialize passes, so adding
     * or reordering entries means changing both places.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.cysanix.bridge.core.data.models.BridgeApiCampaign"
    ) {
        element("contentBlock", BridgeApiContentBlock.serializer().descriptor)
        element("campaign", String.serializer().descriptor)
        element("rulesetId", String.serializer().descriptor, isOptional = true)
        element("rulesetName", String.serializer().descriptor, isOptional = true)
        element("campaignCodes", ListSerializer(String.serializer()).descriptor)
    }

    /**
     * It reads each element directly by index in descriptor order instead of looping over
     * decodeElementIndex, then builds the campaign from the five values.
     */
    override fun deserialize(decoder: Decoder): BridgeApiCampaign {
        return decoder.decodeStructure(descriptor) {
            val contentBlock = decodeSerializableElement(descriptor, 0, BridgeApiContentBlock.serializer())
            val campaignData = decodeSerializableElement(descriptor, 1, BridgeApiCampaignMetadata.serializer())
            // Optional fields fall back to null / empty when missing or malformed
            val rulesetId = runCatching { decodeStringElement(descriptor, 2) }.getOrNull()
            val rulesetName = runCatching { decodeStringElement(descriptor, 3) }.getOrNull()
            val campaignCodes = runCatching { decodeSerializableElement(descriptor, 4, ListSerializer(String.serializer())) }.getOrDefault(emptyList())

            BridgeApiCampaign(
                contentBlock,
                campaignData,
                rulesetId,
                rulesetName,
                campaignCodes
            )
        }
    }

    /**
     * It is declared as returning Nothing because it always throws, so encoding a campaign fails
     * at runtime.
     */
    override fun serialize(encoder: Encoder, value: BridgeApiCampaign): Nothing {
        throw UnsupportedOperationException("We only support deserializing Bridge Campaigns")
    }
}
