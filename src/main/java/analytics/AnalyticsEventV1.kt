/*
 * Declares AnalyticsEventV1, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventV1 : AnalyticsEvent
