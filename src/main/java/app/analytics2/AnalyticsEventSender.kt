/*
 * Implements AnalyticsDataSource by converting domain Event objects into the API model and posting
 * them through AnalyticsService. sendEvents switches to the IO dispatcher, copies each event into
 * an ApiEvent, wraps the list in ApiEvents and makes one service call carrying the token, app id
 * and batch.
 */
package app.analytics2

import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.analytics.core.data.AnalyticsService
import com.cysanix.analytics.core.data.models.ApiEvent
import com.cysanix.analytics.core.data.models.ApiEvents
import com.cysanix.analytics.core.domain.models.Event
import com.cysanix.analytics.data.AnalyticsDataSource
import kotlinx.coroutines.withContext

internal class AnalyticsEventSender(
    private val service: AnalyticsService,
    private val dispatchers: CoroutineDispatchers,
) : AnalyticsDataSource {

    override suspend fun sendEvents(
        appId: String,
        bearerToken: String?,
        events: List<Event>,
    ) {
        // The mapping and the network call run on dispatchers.ioDispatcher, and withContext
        // suspends the caller until the service call returns or rethrows its failure.
        withContext(dispatchers.ioDispatcher) {
            val apiEvents = ApiEvents(
                events.map {
                    // Fields are copied one-to-one; an empty events list still yields an ApiEvents
                    // with an empty list and one service call.
                    ApiEvent(
                        eventId = it.eventId,
                        eventType = it.eventType,
                        createdTimestamp = it.createdTimestamp,
                        sentTimestamp = it.sentTimestamp,
                        deviceId = it.deviceId,
                        appVersion = it.appVersion,
                        sourceSystem = it.sourceSystem,
                        sourceSystemId = it.sourceSystemId,
                        campaignCodes = it.campaignCodes,
                        metadata = it.metadata,
                    )
                }
            )
            // bearerToken goes first here, the reverse of this method's own parameter order.
            service.sendEvent(
                bearerToken,
                appId,
                apiEvents,
            )
        }
    }
}
