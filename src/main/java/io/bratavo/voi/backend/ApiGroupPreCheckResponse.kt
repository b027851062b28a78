/*
 * Carries the result of a group pre-check as Gson decodes it: an optional price-promise string, an
 * optional checked vehicle, optional error items, a nullable child-seat confirmation flag and an
 * optional drunkRide config typed as ApiPrerideConfigWrapper.ApiCatchTheHelmetConfig. Every
 * top-level property is nullable, so any subset of keys decodes without lateinit failures at this
 * level. A vehicle that is present needs all five of its fields. Equality and hashing are
 * value-based and delegate to the nested and referenced types.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiBatteryInfo
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

class ApiGroupPreCheckResponse protected constructor() : ApiModelBase() {

    @SerializedName("pricePromise")
    var pricePromise: String? = null

    @SerializedName("vehicle")
    var vehicle: ApiGroupPreCheckedVehicle? = null

    /**
     * Error items are compared as a List, element by element and in order.
     */
    @SerializedName("errors")
    var errors: List<ApiErrorResponseItem>? = null

    /**
     * Boolean? keeps three states: null when the key is absent, apart from an explicit false, and
     * equals treats null and false as different.
     */
    @SerializedName("requireChildSeatSafetyConfirmation")
    var requireChildSeatSafetyConfirmation: Boolean? = null

    @SerializedName("drunkRide")
    var drunkRide: ApiPrerideConfigWrapper.ApiCatchTheHelmetConfig? = null

    /**
     * All five fields are lateinit, so a vehicle object missing any one of them throws once
     * equals, hashCode or toString touches that field.
     */
    class ApiGroupPreCheckedVehicle {
        @SerializedName("vehicleShortID")
        lateinit var vehicleShortId: String

        @SerializedName("category")
        lateinit var category: String

        @SerializedName("batteryRange")
        lateinit var batteryRange: ApiBatteryInfo

        @SerializedName("lockStatus")
        lateinit var lockStatus: String

        @SerializedName("location")
        lateinit var location: ApiLatLng

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApiGroupPreCheckedVehicle) return false

            if (vehicleShortId != other.vehicleShortId) return false
            if (category != other.category) return false
            if (batteryRange != other.batteryRange) return false
            if (lockStatus != other.lockStatus) return false
            if (location != other.location) return false

            return true
        }

        override fun hashCode(): Int {
            var hash = 0

            hash = 31 * hash + vehicleShortId.hashCode()
            hash = 31 * hash + category.hashCode()
            hash = 31 * hash + batteryRange.hashCode()
            hash = 31 * hash + lockStatus.hashCode()
            hash = 31 * hash + location.hashCode()

            return hash
        }

        /**
         * These labels differ from the property names (shortName, type, battery), which matters
         * when searching logs.
         */
        override fun toString() =
            "ApiGroupPreCheckedVehicle(shortName=$vehicleShortId, type=$category, battery=$batteryRange, lockStatus=$lockStatus, location=$location)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiGroupPreCheckResponse) return false

        if (pricePromise != other.pricePromise) return false
        if (vehicle != other.vehicle) return false
        if (errors != other.errors) return false
        if (requireChildSeatSafetyConfirmation != other.requireChildSeatSafetyConfirmation) return false
        if (drunkRide != other.drunkRide) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = 0

        hash = 31 * hash + (pricePromise?.hashCode() ?: 0)
        hash = 31 * hash + (vehicle?.hashCode() ?: 0)
        hash = 31 * hash + (errors?.hashCode() ?: 0)
        // A non-null Boolean hashes as 1231 for true and 1237 for false, and null adds 0.
        hash = 31 * hash + (requireChildSeatSafetyConfirmation?.hashCode() ?: 0)
        hash = 31 * hash + (drunkRide?.hashCode() ?: 0)

        return hash
    }

    /**
     * pricePromise prints as pricePromiseToken and drunkRide as catchTheHelmetConfig.
     */
    override fun toString() = "ApiGroupPreCheckResponse(" +
            "pricePromiseToken=$pricePromise, " +
            "vehicle=$vehicle, " +
            "errors=$errors, " +
            "requireChildSeatSafetyConfirmation=$requireChildSeatSafetyConfirmation, " +
            "catchTheHelmetConfig=$drunkRide)"

}
