package com.cysanix.bridge.core.domain.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** One content block as the services send it; contentType says which fields it uses. */
interface BridgeContentBlock {
    val id: String
    val title: String?
    val text: String?
    val contentType: BridgeContentType?
    val content: String?
    val author: String?
    val image: String?
    val link: String?
    val deepLink: String?
    val children: List<BridgeContentBlock>
    val imageThumbnail: String?
    val videoThumbnail: String?
    val countries: List<String?>
    val isWhiteList: Boolean?
    val sourceSystem: String?
    val sourceSystemId: String?
    val isHtml: Boolean?
    val metadata: BridgeContentMetadata?
    val summary: String?
    val appearance: Map<String, String>
    val articleIds: List<String>
    val categoryIds: List<String>
    val linkedIds: List<BridgeSource>
    val tags: List<String>
    val pollId: String?
    val formId: String?
    val openInNewTab: Boolean?
    val sponsor: BridgeSponsor?
}

/** A block of a type that the app registers itself; customContent is its decoded payload. */
interface BridgeCustomContentBlock<T> : BridgeContentBlock {
    val customContent: T
}

interface BridgeContentMetadata {
    val msDuration: Long?
    val isFree: Boolean?
}

enum class BridgeContentType {
    UNKNOWN, TEXT, IMAGE, QUOTE, VIDEO, BUTTON, GALLERY, RELATED_CONTENT, FEED, POLL, FORM, LIVE_BLOG, COLLECTION, PROMO, CUSTOM
}

/** Reads the type by name, in any case; a type this app doesn't know becomes UNKNOWN. */
object BridgeContentTypeSerializer : KSerializer<BridgeContentType> {
    override val descriptor = PrimitiveSerialDescriptor("BridgeContentType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BridgeContentType {
        val name = decoder.decodeString()
        return BridgeContentType.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: BridgeContentType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: BridgeContentType) {
        encoder.encodeString(value.name)
    }
}
