package com.cysanix.analytics.core.domain.models

/** One analytics event as it is sent: what happened, to which content, when and on which device. */
interface Event {
    val eventId: String
    val eventType: EventType
    val createdTimestamp: String
    val sentTimestamp: String
    val deviceId: String
    val appVersion: String
    val sourceSystem: String
    val sourceSystemId: String
    val campaignCodes: List<String>?
    val metadata: Map<String, String>?
}

interface Events {
    val events: List<Event>
}

enum class EventType { REQUEST }
