/*
 * An AnalyticsEvent holding a single ride session id string, set at construction.
 */
package analytics

class RideSessionIdEvent(val rideSessionId: String) : AnalyticsEvent
