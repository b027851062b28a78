package app.safety

import analytics.AnalyticsEvent3

class TalviViaEmergencyContact(
        val name: String,
        val latitude: Double?,
        val longitude: Double?,
) : AnalyticsEvent3 {
  val type = "safety_center_emergency_contact"
}
