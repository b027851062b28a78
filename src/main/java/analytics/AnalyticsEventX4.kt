/*
 * Declares AnalyticsEventX4, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventX4 : AnalyticsEvent
