/*
 * An analytics event tagged safety_center_emergency that carries a name, optional coordinates and
 * an optional enabled flag.
 */
package app.safety

import analytics.AnalyticsEvent

class TalviViaEmergency(
    val name: String,
    val latitude: Double?,
    val longitude: Double?,
    val enabled: Boolean?,
) : AnalyticsEvent {
  val type = "safety_center_emergency"
}
