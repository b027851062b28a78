package analytics

/**
 * One destination of analytics events. CompositeEventTracker hands an event to [track] only when
 * [isSupported] accepts it.
 */
interface AnalyticsSink {
    fun isSupported(analyticsEvent: AnalyticsEvent): Boolean

    fun track(analyticsEvent: AnalyticsEvent)
}
