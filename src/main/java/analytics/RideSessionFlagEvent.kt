/*
 * Pairs session and ride session ids with a required Boolean flag.
 */
package analytics

class RideSessionFlagEvent(
    val sessionId: String,
    val rideSessionId: String,
    val flag: Boolean
): AnalyticsEvent
