/*
 * Declares AnalyticsEventT3, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventT3 : AnalyticsEvent
