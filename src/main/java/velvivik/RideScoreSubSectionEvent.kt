/*
 * Analytics event carrying an optional ride id and the chosen subsection.
 */
package velvivik

import activityscore2.RideSubsection
import analytics.AnalyticsEvent

class RideScoreSubSectionEvent(val rideId: String?, val subsection: RideSubsection) :
    AnalyticsEvent {
    val eventName: String = "ride_score_sub_section_clicked"
}
