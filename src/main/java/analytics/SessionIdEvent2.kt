/*
 * Analytics event with an optional session id, defaulting to null when omitted.
 */
package analytics

class SessionIdEvent2(val sessionId: String? = null) : AnalyticsEvent
