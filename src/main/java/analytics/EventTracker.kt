/*
 * Contract for anything that accepts analytics events, which CompositeEventTracker implements.
 */
package analytics

interface EventTracker {
    fun track(analyticsEvent: AnalyticsEvent)
}
