/*
 * Declares AnalyticsEventY0, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventY0 : AnalyticsEvent
