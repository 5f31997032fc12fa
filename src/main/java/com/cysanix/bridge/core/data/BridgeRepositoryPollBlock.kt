/*
 * Maps a single poll response to a poll block and loads fonts for its theme when one is set.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiPoll
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.network2.core.models.NetworkResponse
import content.mapping.PollBlockMapper

/**
 * listOfNotNull gives an empty list when pollUiConfig or its theme is null, and the font load
 * still runs with that empty list.
 */
internal suspend fun BridgeRepository.pollBlock(
    response: NetworkResponse<BridgeApiPoll>,
): ContentBlock.PollBlock =
    PollBlockMapper.fromPoll(response.data)
        .also { block -> loadPollThemeFonts(listOfNotNull(block.pollUiConfig?.theme)) }
