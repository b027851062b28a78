/*
 * Analytics event with a required ride session id and a session id that may be null; this is the
 * opposite nullability from RideSessionIds.
 */
package analytics

class RideSessionSwitch(val rideSessionId: String, val sessionId: String?) : AnalyticsEvent
