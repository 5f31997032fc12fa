/*
 * Models a content block that is read from and written to JSON with kotlinx.serialization,
 * overriding the properties of BridgeApiContentBlock, including child blocks of that same base
 * type.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeContentType
import com.cysanix.bridge.core.domain.models.BridgeContentTypeSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Properties with defaults may be missing from the input: a missing id decodes as NO_ID, and
 * missing lists or appearance decode as empty. Nullable properties without defaults get no such
 * fallback, so under default Json settings their keys must still appear, even as null. contentType
 * goes through BridgeContentTypeSerializer rather than a generated serializer, and
 * customContentType is named as the class discriminator key.
 */
@Serializable
@ExperimentalSerializationApi
@JsonClassDiscriminator("customContentType")
data class BridgeApiDefaultContentBlock(
    override val id: String = "NO_ID",
    override val title: String?,
    override val text: String?,
    @Serializable(with = BridgeContentTypeSerializer::class)
    override val contentType: BridgeContentType?,
    override val content: String?,
    override val author: String?,
    override val image: String?,
    override val link: String?,
    override val deepLink: String?,
    override val children: List<BridgeApiContentBlock> = emptyList(),
    override val imageThumbnail: String?,
    override val videoThumbnail: String?,
    override val countries: List<String?> = emptyList(),
    override val isWhiteList: Boolean?,
    override val sourceSystem: String?,
    override val sourceSystemId: String?,
    override val isHtml: Boolean?,
    override val metadata: BridgeApiContentMetadata?,
    override val summary: String?,
    override val appearance: Map<String, String> = emptyMap(),
    override val articleIds: List<String> = emptyList(),
    override val categoryIds: List<String> = emptyList(),
    override val linkedIds: List<BridgeApiSource> = emptyList(),
    override val tags: List<String> = emptyList(),
    override val pollId: String?,
    override val formId: String?,
    override val openInNewTab: Boolean?,
    override val sponsor: BridgeApiSponsor?
): BridgeApiContentBlock()
