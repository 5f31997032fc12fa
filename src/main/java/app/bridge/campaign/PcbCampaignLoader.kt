/*
 * Maps each requested category id to a content block: one campaign-list request covers all
 * categories, each category is paired with a campaign, and the blocks of paired campaigns are
 * fetched concurrently on the IO dispatcher. Categories with no campaign or a failed block fetch
 * are absent from the result.
 */
package app.bridge.campaign

import app.bridge.ICBridge
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.domain.models.BridgeCampaign
import com.cysanix.bridge.core.domain.models.ContentBlock
import content.api.ContentApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class PcbCampaignLoader(
    private val bridgeDataSource: ContentApi,
    private val dispatchers: CoroutineDispatchers,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun loadBlocks(
        siteId: String,
        categoryIds: List<String>,
        placement: String? = null,
    ): Map<String, ContentBlock> = withContext(dispatchers.ioDispatcher) {
        // A failed token fetch is swallowed, so the later requests go out with a null token.
        val token = runCatching { ICBridge.fetchAuthToken() }.getOrNull()
        val campaigns = bridgeDataSource.getPCBCampaigns(siteId, null, categoryIds.joinToString(","), null, null, token, placement)
        if (campaigns.isEmpty()) return@withContext emptyMap()

        // Each category takes the first remaining campaign tagged with it, so a campaign is used at most once.
        val remaining = campaigns.toMutableList()
        val match = mutableMapOf<String, BridgeCampaign?>()
        categoryIds.forEach { id ->
            val found = remaining.firstOrNull { c -> c.campaignMetadata.categories.any { it.id == id } }
            if (found != null) remaining.remove(found)
            match[id] = found
        }

        val deferred = match.filterValues { it != null }
            .mapValues { (_, campaign) ->
                async {
                    // The !! holds because null matches were filtered out; runCatching keeps one
                    // failing fetch from cancelling the others.
                    runCatching { bridgeDataSource.getPCB(siteId, campaign!!.campaignMetadata.id, token, placement) }.getOrNull()
                }
            }

        deferred.values.awaitAll()
        // getCompleted is only legal once awaitAll has returned; the last mapValues just narrows
        // the type.
        deferred.mapValues { it.value.getCompleted() }.filterValues { it != null }.mapValues { it.value!! }
    }
}
