package analytics

import app.AppInfo

/**
 * shouldLog rejects every event regardless of its type or contents.
 */
class BrazeAnalyticsSink(private val appInfo: AppInfo): AnalyticsSink {
    override fun shouldLog(analyticsEvent: AnalyticsEvent): Boolean {
        // Logging to this sink is disabled
        return false
    }

    override fun logEvent(analyticsEvent: AnalyticsEvent) {
        val ignore = analyticsEvent.toString()
    }

}
