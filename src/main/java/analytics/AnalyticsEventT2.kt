/*
 * Declares AnalyticsEventT2, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventT2 : AnalyticsEvent
