package app.safety

import analytics.AnalyticsEvent

/** The location tracking screen showed the tracked ride ([shouldShowTracking]) or its unavailable dialog. */
class TalviViaDialogEvent(val rideID: String?, val shouldShowTracking: Boolean) : AnalyticsEvent {
  val type = "safety_center_location_tracking_dialog"
}
