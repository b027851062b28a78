/*
 * Analytics event with a fixed name and no extra data.
 */
package velvivik

import analytics.AnalyticsEvent

class RideScoreHowItWorksEvent : AnalyticsEvent {
    val eventName: String = "ride_score_how_it_works_opened"
}
