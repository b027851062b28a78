/*
 * Carries a single ride's ID as an analytics event, held in rideId.
 */
package analytics

class RideIdEvent(val rideId: String) : AnalyticsEvent
