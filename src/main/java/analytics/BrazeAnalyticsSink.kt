package analytics

import appinfo.AppInfo

/**
 * isSupported rejects every event regardless of its type or contents.
 */
class BrazeAnalyticsSink(private val appInfo: AppInfo): AnalyticsSink {
    override fun isSupported(analyticsEvent: AnalyticsEvent): Boolean {
        // Logging to this sink is disabled
        return false
    }

    override fun track(analyticsEvent: AnalyticsEvent) {
        val ignore = analyticsEvent.toString()
    }

}
