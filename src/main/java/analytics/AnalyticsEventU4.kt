/*
 * Declares AnalyticsEventU4, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventU4 : AnalyticsEvent
