/*
 * Turns a list of event payloads into API events and posts them all in one sendEvents call,
 * running on the default dispatcher. Each event gets its own random UUID and UTC timestamps, and
 * app version, device ID and the bearer token come from AnalyticsManager. The token is fetched
 * only after every event is built.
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

class AnalyticsEventSender(
    private val analyticsDataSource: AnalyticsDataSource,
    private val coroutineDispatchers: CoroutineDispatchers
) {
    suspend fun sendBatch(batch: List<EventPayload>): Unit = withContext(coroutineDispatchers.defaultDispatcher) {
        // Created and sent timestamps come from two separate now() calls per payload, so they can
        // differ slightly. Both are in UTC with milliseconds and a literal Z suffix.
        val apiEvents = batch.map { payload ->
            ApiEvent(
                eventId = UUID.randomUUID().toString(),
                eventType = payload.eventType,
                createdTimestamp = ZonedDateTime.now()
                    .withZoneSameInstant(ZoneId.of("UTC"))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
                sentTimestamp = ZonedDateTime.now()
                    .withZoneSameInstant(ZoneId.of("UTC"))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
                appVersion = AnalyticsManager.appVersion,
                sourceSystem = payload.sourceSystem,
                sourceSystemId = payload.sourceSystemId,
                campaignCodes = payload.campaignCodes,
                metadata = payload.metaData,
                deviceId = AnalyticsManager.deviceId
            )
        }
        // An empty batch still makes this call, with an empty list. Exceptions from the token
        // fetch or the send reach the caller.
        analyticsDataSource.sendEvents(
            bearerToken = AnalyticsManager.fetchAuthToken(),
            events = apiEvents
        )
    }
}
