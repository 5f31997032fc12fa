package analytics

import app.analytics.AnalyticsManager
import com.cysanix.analytics.data.AnalyticsDataSource

/** Hands the event senders the data source that AnalyticsManager.initialize built. */
object EventSenderModule {
    val component: AnalyticsDataSource
        get() = AnalyticsManager.analyticsDataSource
}
