/*
 * Declares AnalyticsEventX0, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventX0 : AnalyticsEvent
