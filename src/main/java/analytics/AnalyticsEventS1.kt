/*
 * Declares AnalyticsEventS1, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventS1 : AnalyticsEvent
