/*
 * Builds one API event from a payload and sends it as a one-element list through the same data
 * source call that AnalyticsEventSender uses, on the default dispatcher. ID, timestamps, app
 * version and device ID are filled in the same way as for batches.
 */
package analytics.events

import com.belralin.icutils.utils.CoroutineDispatchers
import app.analytics.AnalyticsManager
import com.cysanix.analytics.core.data.models.ApiEvent
import com.cysanix.analytics.core.domain.models.EventPayload
import com.cysanix.analytics.data.AnalyticsDataSource
import kotlinx.coroutines.withContext
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

class SingleEventSender(
    private val analyticsDataSource: AnalyticsDataSource,
    private val coroutineDispatchers: CoroutineDispatchers
) {
    suspend fun sendEvent(event: EventPayload): Unit = withContext(coroutineDispatchers.defaultDispatcher) {
        // Both timestamps are taken here, before the token fetch and the network call, so
        // sentTimestamp records build time rather than the moment the request goes out.
        val apiEvent = ApiEvent(
            eventId = UUID.randomUUID().toString(),
            eventType = event.eventType,
            createdTimestamp = ZonedDateTime.now()
                .withZoneSameInstant(ZoneId.of("UTC"))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
            sentTimestamp = ZonedDateTime.now()
                .withZoneSameInstant(ZoneId.of("UTC"))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
            appVersion = AnalyticsManager.appVersion,
            sourceSystem = event.sourceSystem,
            sourceSystemId = event.sourceSystemId,
            campaignCodes = event.campaignCodes,
            metadata = event.metaData,
            deviceId = AnalyticsManager.deviceId
        )
        // Failures from fetchAuthToken or sendEvents are not caught here and propagate to the
        // caller.
        analyticsDataSource.sendEvents(
            bearerToken = AnalyticsManager.fetchAuthToken(),
            events = listOf(apiEvent)
        )
    }
}
