/*
 * Treats plain, great and overcrowded parking spot zone types as parking spots.
 */
package app.geo

val parkingSpotTypes: Set<ZoneType> = setOf(
    ZoneType.PARKING_SPOT, ZoneType.PARKING_SPOT_OVERCROWDED,
    ZoneType.GREAT_PARKING_SPOT, ZoneType.GREAT_PARKING_SPOT_OVERCROWDED
)

fun ZoneType.isParkingSpot(): Boolean = this in parkingSpotTypes
