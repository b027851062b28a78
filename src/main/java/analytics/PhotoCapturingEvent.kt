/*
 * Photo capturing event with a required session id, an optional ride id and a flagged marker.
 */
package analytics

class PhotoCapturingEvent(
    val photoCapturingSessionId: String,
    val rideId: String?,
    val flagged: Boolean,
) : AnalyticsEvent
