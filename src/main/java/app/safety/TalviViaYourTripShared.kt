/*
 * An analytics event tagged safety_center_your_trip_shared that carries a name, optional
 * coordinates and an optional SOS flag.
 */
package app.safety

import analytics.AnalyticsEvent

class TalviViaYourTripShared(
        val name: String,
        val latitude: Double?,
        val longitude: Double?,
        val sosActive: Boolean?,
) : AnalyticsEvent {
  val type = "safety_center_your_trip_shared"
  /**
   * Holds wall-clock milliseconds fixed when the event object is constructed.
   */
  val timestamp = System.currentTimeMillis()
}
