/*
 * Builds a form block from the response data and the optional sponsor, then loads fonts for the
 * block's theme before returning it.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiForm
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor
import com.cysanix.network2.core.models.NetworkResponse
import content.mapping.FormBlockMapper

/**
 * Fonts load only when the mapped block has a theme, and also returns the same block either way.
 */
internal suspend fun BridgeRepository.formBlock(
    response: NetworkResponse<BridgeApiForm>,
    sponsor: Sponsor?,
): ContentBlock.FormBlock =
    FormBlockMapper.mapForm(response.data, sponsor)
        .also { block -> block.theme?.let { loadFormThemeFonts(listOf(it)) } }
