/*
 * Holds one ride session id string, like RideSessionIdEvent, but is a distinct class.
 */
package analytics

class RideSessionReferenceEvent(val rideSessionId: String) : AnalyticsEvent
