/*
 * Declares AnalyticsEventW2, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventW2 : AnalyticsEvent
