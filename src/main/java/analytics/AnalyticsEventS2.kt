/*
 * Declares AnalyticsEventS2, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventS2 : AnalyticsEvent
