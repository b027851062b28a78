/*
 * Declares AnalyticsEventV2, an analytics event told apart only by type.
 */
package analytics

class AnalyticsEventV2 : AnalyticsEvent
