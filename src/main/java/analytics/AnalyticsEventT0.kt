/*
 * Declares AnalyticsEventT0, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventT0 : AnalyticsEvent
