/*
 * Declares AnalyticsEventX1, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventX1 : AnalyticsEvent
