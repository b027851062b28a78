/*
 * Declares AnalyticsEventW3, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventW3 : AnalyticsEvent
