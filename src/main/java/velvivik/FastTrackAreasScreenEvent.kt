/*
 * Analytics event carrying an optional area id under a fixed name.
 */
package velvivik

import analytics.AnalyticsEvent

class FastTrackAreasScreenEvent(
    val areaId: String?
) : AnalyticsEvent {
    val eventName: String = "fast_track_areas_screen_opened"
}
