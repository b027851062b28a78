/*
 * Analytics event with a required session id and a ride session id that may be null.
 */
package analytics

class RideSessionIds(val sessionId: String, val rideSessionId: String?) : AnalyticsEvent
