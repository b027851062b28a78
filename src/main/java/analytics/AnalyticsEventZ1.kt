/*
 * Declares AnalyticsEventZ1, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventZ1 : AnalyticsEvent
