/*
 * Declares AnalyticsEventY4, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventY4 : AnalyticsEvent
