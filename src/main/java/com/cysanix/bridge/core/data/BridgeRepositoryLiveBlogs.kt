/*
 * Maps every live blog in the response to a block with the given client id and no sponsor, then
 * loads fonts for all their themes in one call.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiSelriTia
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.network2.core.models.NetworkResponse
import content.mapping.SelriTiaBlockMapper

/**
 * mapNotNull skips blocks without a theme, so the font list may be empty.
 */
internal suspend fun BridgeRepository.liveBlogs(
    response: NetworkResponse<List<BridgeApiSelriTia>>,
    clientId: String,
): List<ContentBlock.SelriTiaBlock> =
    response.data.map { SelriTiaBlockMapper.fromSelriTia(it, clientId, null) }
        .also { blocks -> loadSelriTiaThemeFonts(blocks.mapNotNull { it.theme }) }
