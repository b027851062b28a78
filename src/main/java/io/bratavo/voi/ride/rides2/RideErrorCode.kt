/*
 * Enumerates seven ride error cases, each paired with a fixed string code such as
 * ErrParkingSpotFull; the companion object declares no members of its own.
 */
package io.bratavo.voi.ride.rides2

enum class RideErrorCode(
    val code: String,
) {
    VEHICLE_NOT_UPRIGHT("ErrVehicleIsNotUpright"),
    OUTSIDE_DEDICATED_AREA("ErrOutsideDedicatedArea"),
    OUTSIDE_OF_OPS_AREA("ErrOutsideOfOpsArea"),
    INSIDE_NO_PARKING_AREA("ErrInsideNoParkingArea"),
    RIDING_PROHIBITED_HERE("ErrRidingIsProhibitedHere"),
    INSIDE_SOFT_NO_PARKING_AREA("ErrInsideSoftNoParkingArea"),
    PARKING_SPOT_FULL("ErrParkingSpotFull"),
    ;

    companion object
}
