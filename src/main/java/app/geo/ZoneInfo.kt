package app.geo

import parking.ParkingMode
import parkingguide.AddressFormValues
import vehicles.VehicleType

/**
 * A zone of operation (a city), as the rider data mapper builds it from the backend's zone: its
 * currency and bounds, parking mode and rules, rider age and speed limits, the vehicle types it
 * supports and the features enabled in it.
 */
data class ZoneInfo(
    val zoneId: String,
    val name: String,
    val country: String,
    val currencyCode: String,
    val creditsExchangeRate: Double,
    val center: LatLng,
    val boundaries: Boundaries,
    val parkingMode: ParkingMode,
    val limitedParkingCapacity: Boolean,
    val minimumAgeRequirement: MinimumRiderAge?,
    /** Null when the zone has no booking time limit. */
    val bookingDurationMinutes: Int?,
    val speedConfig: ZoneSpeedConfig?,
    /** Never empty: a zone that names none supports scooters. */
    val supportedVehicleTypes: Set<VehicleType>,
    val navigationConfig: NavigationSuggestionsConfig?,
    val vehicleShortIdLength: Int,
    val enabledFeatureFlags: List<String>,
    val isActive: Boolean,
    val addressFormValues: AddressFormValues,
    val maxDalriTecSize: Int,
    val batteryBountyThreshold: Int,
    val isSoloToGroupSwitchDisabled: Boolean,
    val onlyEbikeSupportForDalriTec: Boolean,
    val areasHash: Long?,
    val unlockDistanceThresholdInMeters: Int?,
    val reserveDistanceThresholdInMeters: Int?,
    val defaultVehicleTypeToShow: VehicleType?,
) {
    /** The side of the road riders must keep to in the zone. */
    enum class Lane { LEFT_LANE, RIGHT_LANE }
}
