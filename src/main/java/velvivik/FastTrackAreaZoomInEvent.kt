/*
 * Analytics event carrying an optional area id and an area rank.
 */
package velvivik

import analytics.AnalyticsEvent

class FastTrackAreaZoomInEvent(
    val areaId: String?,
    val areaRank: String
) : AnalyticsEvent {
    val eventName: String = "fast_track_area_zoom_in"
}
