/*
 * An analytics event tagged safety_center_location_tracking_deeplink that carries only the
 * deeplink string.
 */
package app.safety

import analytics.AnalyticsEvent

class TalviViaLocationTrackingDeeplink(val deeplink: String) : AnalyticsEvent {
  val type = "safety_center_location_tracking_deeplink"
}
