/*
 * Declares AnalyticsEventW1, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventW1 : AnalyticsEvent
