package io.bratavo.voi.ride.rides2

import app.geo.LatLng
import app.rides.ui.ActiveRental
import ride.CatchTheHelmetGameParams
import vehicles.HelmetLockStatus
import vehicles.Vehicle
import vehicles.VehicleType
import ride.ActiveRental as BackendRental

/**
 * The ride manager's rental from the backend's one, in the zone [zoneId]. A rental without its id,
 * status, start time or vehicle (id, short name, position) gives null. The rental carries no lock
 * data, so the vehicle's locks count as absent and it as unlocked; helmet lock, rebalancing, child
 * seat and ski holder come from the vehicle's feature strings.
 */
internal fun BackendRental.toActiveRental(zoneId: String): ActiveRental? {
    val rentalId = id ?: return null
    val rentalStatus = status ?: return null
    val apiVehicle = vehicle ?: return null
    val vehicleId = apiVehicle.id ?: return null
    val shortName = apiVehicle.short ?: return null
    val latitude = apiVehicle.latitude ?: return null
    val longitude = apiVehicle.longitude ?: return null
    val features = apiVehicle.features.orEmpty()
    val vehicle = Vehicle(
        id = vehicleId,
        type = when (apiVehicle.category?.lowercase()) {
            "scooter" -> VehicleType.SCOOTER
            "bike", "ebike" -> VehicleType.EBIKE
            else -> VehicleType.UNSUPPORTED
        },
        hasCableLock = false,
        hasManualLock = false,
        shortName = shortName,
        zoneId = zoneId,
        location = LatLng(latitude, longitude),
        locked = false,
        battery = apiVehicle.battery ?: 0,
        helmetLockStatus = if ("helmet_lock" in features) HelmetLockStatus.UNLOCKED else HelmetLockStatus.ABSENT,
        isRebalanced = "rebalance" in features,
        hasChildSeat = "child_seat" in features,
        hasSkiHolder = "ski_holder" in features,
        model = apiVehicle.model,
    )
    val reactionTest = extra?.reactionTest?.let { test ->
        // A test missing one of its rules can't be played, so it counts as none.
        CatchTheHelmetGameParams(
            totalAttempts = test.totalAttempts ?: return@let null,
            attemptTtl = test.attemptTtl ?: return@let null,
            maxInterval = test.maxInterval ?: return@let null,
            scoreToWin = test.scoreToWin ?: return@let null,
            requireWinToUnlock = test.requireWinToUnlock ?: false,
            transportAlternativeLink = test.transportAlternativeLink,
        )
    }
    return ActiveRental(
        id = rentalId,
        vehicle = vehicle,
        status = rentalStatus,
        groupId = groupId,
        startedAt = startedAt ?: return null,
        expiresAt = expiresAt,
        pricePromise = pricePromise,
        pricingLayout = extra?.pricingLayout,
        requireChildSeatSafetyConfirmation = extra?.requireChildSeatSafetyConfirmation,
        escapeNrzDurationSec = extra?.escapeNrzDurationSec,
        reactionTest = reactionTest,
        reservedParkingSpotId = extra?.reservedParkingSpotId,
    )
}
