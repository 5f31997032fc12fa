/*
 * Maps one response to a block tagged with the client id and optional sponsor, then loads the
 * fonts for its theme.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiSelriTia
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor
import com.cysanix.network2.core.models.NetworkResponse
import content.mapping.SelriTiaBlockMapper

/**
 * Unlike liveBlogs, which passes null, this passes the sponsor through, and the font load is
 * skipped when the block has no theme.
 */
internal suspend fun BridgeRepository.selriTiaBlock(
    response: NetworkResponse<BridgeApiSelriTia>,
    clientId: String,
    sponsor: Sponsor?,
): ContentBlock.SelriTiaBlock =
    SelriTiaBlockMapper.fromSelriTia(response.data, clientId, sponsor)
        .also { block -> block.theme?.let { loadSelriTiaThemeFonts(listOf(it)) } }
