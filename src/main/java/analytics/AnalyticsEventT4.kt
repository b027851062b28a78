/*
 * Declares AnalyticsEventT4, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventT4 : AnalyticsEvent
