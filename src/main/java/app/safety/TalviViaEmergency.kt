package app.safety

import analytics.AnalyticsEvent3

class TalviViaEmergency(
    val name: String,
    val latitude: Double?,
    val longitude: Double?,
    val enabled: Boolean?,
) : AnalyticsEvent3 {
  val type = "safety_center_emergency"
}
