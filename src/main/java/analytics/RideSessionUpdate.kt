/*
 * Analytics event with both session ids required, plus a flag for whether the ride is active.
 */
package analytics

class RideSessionUpdate(val sessionId: String, val rideSessionId: String, val rideActive: Boolean) : AnalyticsEvent
