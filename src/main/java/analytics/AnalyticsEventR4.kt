/*
 * Declares AnalyticsEventR4, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventR4 : AnalyticsEvent
