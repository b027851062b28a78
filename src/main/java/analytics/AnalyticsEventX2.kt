/*
 * Declares AnalyticsEventX2, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventX2 : AnalyticsEvent
