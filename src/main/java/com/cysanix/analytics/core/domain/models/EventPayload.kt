/*
 * Holds one event's type, its source system and id, campaign codes and optional string metadata.
 */
package com.cysanix.analytics.core.domain.models

data class EventPayload(
  val eventType: EventType,
  val sourceSystem: String,
  val sourceSystemId: String,
  val campaignCodes: List<String>,
  val metaData: Map<String, String>?
)
