/*
 * Requires a parking spot id, while the start and end indices may each be null.
 */
package analytics

class ParkingSpotEvent(
    val parkingSpotId: String,
    val startIndex: Int?,
    val endIndex: Int?): AnalyticsEvent
