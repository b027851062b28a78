/*
 * Declares AnalyticsEventS0, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventS0 : AnalyticsEvent
