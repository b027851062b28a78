/*
 * Analytics event with a fixed name and no extra data.
 */
package velvivik

import analytics.AnalyticsEvent

class ActivityScoreDeeplinkEvent : AnalyticsEvent {
    val eventName: String = "activity_score_deeplink_received"
}
