/*
 * Maps each poll in a list response to a poll block, then loads fonts for every theme found in one
 * batch.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiPoll
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.network2.core.models.NetworkResponse
import content.mapping.PollBlockMapper

/**
 * Polls without a UI config or theme add nothing to the font list but still appear in the result,
 * in order.
 */
internal suspend fun BridgeRepository.polls(
    response: NetworkResponse<List<BridgeApiPoll>>,
): List<ContentBlock.PollBlock> =
    response.data.map { PollBlockMapper.fromPoll(it) }
        .also { blocks -> loadPollThemeFonts(blocks.mapNotNull { it.pollUiConfig?.theme }) }
