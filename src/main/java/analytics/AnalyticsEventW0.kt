/*
 * Declares AnalyticsEventW0, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventW0 : AnalyticsEvent
