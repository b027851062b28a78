package app.safety

import analytics.AnalyticsEvent3

class TalviViaLocationTrackingDeeplink(val deeplink: String) : AnalyticsEvent3 {
  val type = "safety_center_location_tracking_deeplink"
}
