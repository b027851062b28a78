/*
 * Analytics event with a required parking spot id and two optional integer levels, each of which
 * may be null.
 */
package analytics

class ParkingSpotSelection(val parkingSpotId: String, val minLevel: Int?, val maxLevel: Int?) : AnalyticsEvent
