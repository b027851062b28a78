/*
 * Declares AnalyticsEventS4, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventS4 : AnalyticsEvent
