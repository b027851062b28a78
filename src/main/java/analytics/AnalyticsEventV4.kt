/*
 * Declares AnalyticsEventV4, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventV4 : AnalyticsEvent
