package app.safety

import analytics.AnalyticsEvent3

class TalviViaYourTripShared(
        val name: String,
        val latitude: Double?,
        val longitude: Double?,
        val sosActive: Boolean?,
) : AnalyticsEvent3 {
  val type = "safety_center_your_trip_shared"
  val timestamp = System.currentTimeMillis()
}
