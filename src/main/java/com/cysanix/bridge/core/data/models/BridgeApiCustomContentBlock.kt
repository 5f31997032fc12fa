/*
 * Supplies null or empty defaults for the content-block properties of BridgeCustomContentBlock, so
 * a concrete subclass overrides only the fields its block type carries and inherits the rest. The
 * class is abstract and adds nothing beyond these defaults.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.BridgeContentMetadata
import com.cysanix.bridge.core.domain.models.BridgeCustomContentBlock
import com.cysanix.bridge.core.domain.models.BridgeSource
import com.cysanix.bridge.core.domain.models.BridgeSponsor

abstract class BridgeApiCustomContentBlock<T> : BridgeApiContentBlock(), BridgeCustomContentBlock<T> {
    /**
     * Scalar properties default to null, which stands for a value the block does not provide.
     */
    override val author: String? = null
    override val content: String? = null
    override val deepLink: String? = null
    override val formId: String? = null
    override val image: String? = null
    override val imageThumbnail: String? = null
    override val isHtml: Boolean? = null
    override val isWhiteList: Boolean? = null
    override val link: String? = null
    override val metadata: BridgeContentMetadata? = null
    override val openInNewTab: Boolean? = null
    override val pollId: String? = null
    override val sourceSystem: String? = null
    override val sourceSystemId: String? = null
    override val sponsor: BridgeSponsor? = null
    override val summary: String? = null
    override val text: String? = null
    override val title: String? = null
    override val videoThumbnail: String? = null
    /**
     * Collection properties default to empty rather than null, so callers can iterate them without
     * null checks.
     */
    override val children: List<BridgeContentBlock> = emptyList()
    override val countries: List<String> = emptyList()
    override val appearance: Map<String, String> = emptyMap()
    override val articleIds: List<String> = emptyList()
    override val categoryIds: List<String> = emptyList()
    override val linkedIds: List<BridgeSource> = emptyList()
    override val tags: List<String> = emptyList()
}
