package com.cysanix.analytics.data

import app.analytics.AnalyticsManager
import com.cysanix.analytics.core.domain.models.Event

/** Where analytics events go: the collector of the app given by appId. */
interface AnalyticsDataSource {
    suspend fun sendEvents(
        appId: String = AnalyticsManager.clientId,
        bearerToken: String?,
        events: List<Event>,
    )
}
