/*
 * Fetches one poll block by id on the IO dispatcher, sending an auth token when one can be
 * obtained and null otherwise.
 */
package app.bridge.campaign

import app.bridge.ICBridge
import com.belralin.icutils.utils.CoroutineDispatchers
import content.api.ContentApi
import kotlinx.coroutines.withContext

class PollBlockLoader(
    private val bridgeDataSource: ContentApi,
    private val dispatchers: CoroutineDispatchers,
) {
    suspend fun loadPollBlock(pollId: String) = withContext(dispatchers.ioDispatcher) {
        val token = runCatching { ICBridge.fetchAuthToken() }.getOrNull()
        bridgeDataSource.getPollBlock(pollId, token)
    }
}
