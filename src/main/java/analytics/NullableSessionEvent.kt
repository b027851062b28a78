/*
 * Analytics event with an optional session id that defaults to null.
 */
package analytics

class NullableSessionEvent(val sessionId: String? = null) : AnalyticsEvent
