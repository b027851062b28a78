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
    // The zone's feature switches; null where the backend sends none for the zone.
    val codeOfConductConfig: ZoneFeatureConfig? = null,
    val renewableReservationConfig: ZoneFeatureConfig? = null,
    val bscanConfig: ZoneFeatureConfig? = null,
    val paymentMethodConfig: ZoneFeatureConfig? = null,
    val recommendedReservationConfig: ZoneFeatureConfig? = null,
    val compactInquiryFormConfig: ZoneFeatureConfig? = null,
    val riskConfig: ZoneFeatureConfig? = null,
    val reservationConfig: ZoneFeatureConfig? = null,
    val alwaysRenewConfig: ZoneFeatureConfig? = null,
    val freeReactivationConfig: ZoneFeatureConfig? = null,
    val riskZoneInfoConfig: ZoneFeatureConfig? = null,
    val geofenceConfig: ZoneFeatureConfig? = null,
    val shortTermConfig: ZoneFeatureConfig? = null,
    val scootersFilterConfig: ZoneFeatureConfig? = null,
    val docksConfig: ZoneDocksConfig? = null,
    val dorleNex: ZoneDorleNexConfig? = null,
    val rideConfig: ZoneRideConfig? = null,
    val inviteFriendsActive: Boolean? = null,
    val realTimeFleetInfoActive: Boolean? = null,
    val showLatestCompletedTrip: Boolean? = null,
    val tripShareActive: Boolean? = null,
    val holisticScoreActive: Boolean? = null,
    val statsInAppActive: Boolean? = null,
    val payOnReservationActive: Boolean? = null,
    val personalizedReservationsActive: Boolean? = null,
    val bonusActive: Boolean? = null,
    val pauseActive: Boolean? = null,
    val endParkingEnforced: Boolean? = null,
    val emergencyEaseActive: Boolean? = null,
    /** The zone's code in the address of its city regulations page; null where the zone names none. */
    val code: String? = null,
) {
    /** The side of the road riders must keep to in the zone. */
    enum class Lane { LEFT_LANE, RIGHT_LANE }
}
