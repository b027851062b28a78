/*
 * Bundles several AnalyticsEvent values, and omitting the events argument makes construction throw
 * NullPointerException.
 */
package analytics

class EventList (val events: ArrayList<AnalyticsEvent> = throw NullPointerException()): AnalyticsEvent
