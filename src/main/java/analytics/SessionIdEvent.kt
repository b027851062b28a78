/*
 * Analytics event carrying one required session id string and nothing else.
 */
package analytics

class SessionIdEvent(val sessionId: String) : AnalyticsEvent
