package com.cysanix.tracker2.models

import java.time.Duration
import java.time.ZonedDateTime

/**
 * The events that screens and players publish on TrackerConfigHolder.trackingEventBus.
 */
sealed class TrackingEvent {

    /**
     * A screen shown for [duration] from [startTime]. The content id is the first of the data's
     * ids that is set, and the description the first of its labels.
     */
    data class Screen(
        val data: Data,
        val duration: Duration,
        val startTime: ZonedDateTime,
    ) : TrackingEvent() {
        val screenName: String get() = data.screenName
        val contentId: String? get() = data.itemId ?: data.resourceId ?: data.playerId
        val contentDescription: String? get() = data.screenView ?: data.eventLabel ?: data.knownName

        data class Data(
            val screenName: String,
            val itemId: String? = null,
            val screenView: String? = null,
            val playerId: String? = null,
            val knownName: String? = null,
            val eventLabel: String? = null,
            val resourceId: String? = null,
        )
    }

    /**
     * A web link opened under the name [context]; [activity] says from where.
     */
    data class WebLink(
        val context: String,
        val url: String,
        val activity: String? = null,
        val contentId: String? = null,
    ) : TrackingEvent() {
        val name: String get() = context
        val contentDescription: String? get() = activity
    }

    data class Structured(
        val category: String,
        val action: String,
        val label: String? = null,
        val property: String? = null,
        val value: Double? = null,
    ) : TrackingEvent()

    data class AudioVisual(
        val startTime: ZonedDateTime,
        val endTime: ZonedDateTime,
        val contentProvider: String,
        val contentId: String,
        val contentName: String?,
        val contentType: ContentType,
        val totalLength: Double?,
        val contentStartSeconds: Double?,
        val contentEndSeconds: Double?,
    ) : TrackingEvent() {
        enum class ContentType(val trackingName: String) { AUDIO("audio"), VIDEO("video") }
    }

    data class PushNotification(
        val notificationId: String,
        val notificationTitle: String?,
        val notificationBody: String?,
        val launchUrl: String?,
    ) : TrackingEvent()
}
