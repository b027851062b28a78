/*
 * An analytics event tagged safety_center_emergency_contact that carries a name and optional
 * coordinates.
 */
package app.safety

import analytics.AnalyticsEvent

class TalviViaEmergencyContact(
        val name: String,
        val latitude: Double?,
        val longitude: Double?,
) : AnalyticsEvent {
  val type = "safety_center_emergency_contact"
}
