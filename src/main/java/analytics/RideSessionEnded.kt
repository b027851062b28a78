/*
 * Analytics event carrying one required ride session id string.
 */
package analytics

class RideSessionEnded(val rideSessionId: String) : AnalyticsEvent
