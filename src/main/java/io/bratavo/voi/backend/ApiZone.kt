/*
 * Describes one zone's settings as read from backend JSON: ApiZone holds the top-level fields and
 * extends ApiModelBase, while the nested classes map nested JSON objects for speed limits,
 * navigation flags, proximity distances and contextual parking. The SerializedName annotations fix
 * the JSON key for each field they mark, so a Kotlin property can be renamed freely as long as its
 * annotation stays.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection without running the constructor, so Kotlin defaults such
 * as the null for supportedDalriTecVehicleCategories are not applied. A missing key leaves a
 * non-null type holding null, or 0 and false for Int and Boolean.
 */
@Keep
data class ApiZone(
    val zoneId: String,
    val name: String,
    val boundaries: ApiZoneBoundaries,
    val currency: String,
    val country: String,
    val creditsExchangeRate: Double,
    val parkingMode: String,
    val limitedParkingCapacity: Boolean?,
    val areasHash: Long?,
    val extra: ApiAgeRestrictions?,
    val bookingDurationSec: Long?,
    val speedConfig: ApiZoneSpeedConfig?,
    @SerializedName("supportedVehicleCategories")
    val supportedVehicleCategories: List<String>?,
    @SerializedName("supportedDalriTecVehicleCategories")
    val supportedDalriTecVehicleCategories: List<String>? = null,
    @SerializedName("navigationConfig")
    val navigationConfig: ApiNavigationConfig?,
    @SerializedName("vehicle_short_id_length")
    val vehicleShortIdLength: Int?,
    @SerializedName("featureFlags")
    val enabledFeatureFlags: List<String>?,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("parkingGuideFlags")
    val parkingGuideFlags: List<String>?,
    @SerializedName("contextualParking")
    val contextualParkingGuide: ApiContextualParkingGuide?,
    @SerializedName("maxGroupSize")
    val maxGroupSize: Int,
    val batteryBountyThreshold: Int,
    val disableSoloToDalriTecSwitch: Boolean,

    @SerializedName("proximityThresholds")
    val proximityThresholds: ApiProximityThreshold?,
    val defaultVehicleToggleCategory: String?
) : ApiModelBase() {
    /**
     * Speeds are bare integers whose unit is given separately by the speedUnit string, so callers
     * must read speedUnit before comparing or displaying maxSpeed and reducedSpeed.
     */
    @Keep
    data class ApiZoneSpeedConfig(
        val maxSpeed: Int,
        val reducedSpeed: Int,
        val speedUnit: String,
        val minRequiredRides: Int
    )

    /**
     * The inner key is also "featureFlags", but here it maps to an object of booleans, whereas the
     * top-level "featureFlags" key on ApiZone maps to a string list.
     */
    data class ApiNavigationConfig(
        @SerializedName("featureFlags")
        val featureFlags: ApiFeatureFlags
    )

    data class ApiFeatureFlags(
        @SerializedName("nearbySpots")
        val nearbySpots: Boolean,
        @SerializedName("nearbySpotsWithRoutes")
        val nearbySpotsWithRoutes: Boolean,
        @SerializedName("directions")
        val directions: Boolean,
        @SerializedName("turnByTurn")
        val turnByTurn: Boolean
    ) {
        /**
         * The generated data-class toString is overridden, and the directions field is printed
         * under the label searchDirections, so log text does not match the property name or the
         * JSON key.
         */
        override fun toString(): String {
            return "ApiFeatureFlags(nearbySpots=$nearbySpots, nearbySpotsWithRoutes=$nearbySpotsWithRoutes, searchDirections=$directions, turnByTurn=$turnByTurn)"
        }
    }

    data class ApiProximityThreshold(
        @SerializedName("reserveMeters")
        val reserveMeters: Int?,
        @SerializedName("unlockMeters")
        val unlockMeters: Int?
    ) {
        /**
         * The printed labels minDistanceForReservation and minDistanceForUnlock differ from the
         * property and key names; both values may print as null.
         */
        override fun toString(): String {
            return "ApiProximityThreshold(minDistanceForReservation=$reserveMeters, minDistanceForUnlock=$unlockMeters)"
        }
    }

    /**
     * Each of the four keys maps to its own string list, and any list is null when its key is
     * absent.
     */
    data class ApiContextualParkingGuide(
        @SerializedName("softMpz")
        val softMpz: List<String>?,
        @SerializedName("noParking")
        val noParking: List<String>?,
        @SerializedName("freeFloating")
        val freeFloating: List<String>?,
        @SerializedName("parkingSpot")
        val parkingSpot: List<String>?
    )
}
