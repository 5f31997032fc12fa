/*
 * Fetches StreamPlay fixtures for a sport on the IO dispatcher, then asks a separate is-live
 * service about each media item. fetchStreams builds the search request with the configured
 * partner id and bridges the callback-based client into a coroutine. It maps the fixtures to live
 * streams and finally overwrites every media item's isLive flag with the service's answer.
 */
package app.streamplay

import app.video.gateway.VideoGatewayConfig
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.video.streamamg.streamplay.data.models.ApiStreamPlayLiveStream
import com.streamamg.streamapi_streamplay.models.StreamPlayRequest
import com.streamamg.streamapi_streamplay.network.StreamPlayIsLiveAPI
import data.mapper.StreamPlayMapper
import kotlinx.coroutines.withContext
import media.StreamPlayQuery
import retrofit2.await
import streamclient.StreamPlayClient
import streamplay.StreamPlayError
import streamplay.StreamPlayFetcher
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class StreamPlayLiveRepository(
    private val dispatchers: CoroutineDispatchers,
    private val isLiveService: StreamPlayIsLiveAPI,
) : StreamPlayFetcher {

    override suspend fun fetchStreams(query: StreamPlayQuery): List<ApiStreamPlayLiveStream> {
        return withContext(dispatchers.ioDispatcher) {
            val request = StreamPlayRequest.SearchBuilder()
                .partner(VideoGatewayConfig.partnerId.toString())
                .sport(query.sport)
                .build()

            val client = newClient()
            val streams = requestStreams(client, request)
            filterLiveStreams(streams)
        }
    }

    // Media without a live-check URL is marked as not live.
    private suspend fun filterLiveStreams(
        streams: List<ApiStreamPlayLiveStream>,
    ): List<ApiStreamPlayLiveStream> {
        // Live checks run one at a time in stream and media order, and any failing await
        // propagates and aborts the whole fetch.
        return streams.map { stream ->
            val updatedMedia = stream.media.map { media ->
                val isLiveStatus = media.isLiveUrl?.let { url ->
                    isLiveService.getIsLive(url).await().isLive
                } ?: false
                // copy keeps every other media field and replaces only isLive.
                media.copy(isLive = isLiveStatus)
            }
            stream.copy(media = updatedMedia)
        }
    }

    private suspend fun requestStreams(
        client: StreamPlayClient,
        request: StreamPlayRequest,
    ): List<ApiStreamPlayLiveStream> =
        suspendCoroutine { cont ->
            client.request(request) { response, error ->
                if (error == null && response != null) {
                    cont.resume(response.fixtures.map(StreamPlayMapper::toLiveStream))
                } else {
                    // Either a non-null error or a missing response ends the suspension with
                    // StreamPlayError carrying the error code, which is null when only the
                    // response was missing.
                    cont.resumeWithException(StreamPlayError(error?.code))
                }
            }
        }

    private fun newClient(): StreamPlayClient {
        return StreamPlayClient()
    }
}
