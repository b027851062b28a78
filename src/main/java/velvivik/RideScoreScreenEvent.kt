/*
 * Analytics event carrying an optional ride id and optional score.
 */
package velvivik

import analytics.AnalyticsEvent

class RideScoreScreenEvent(
    val rideId: String?,
    val score: Float?
) : AnalyticsEvent {
    val eventName: String = "ride_score_screen_opened"
}
