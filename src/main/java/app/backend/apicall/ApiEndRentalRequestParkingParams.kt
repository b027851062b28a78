/*
 * Parking options sent when ending a rental, mapped to snake_case JSON keys by Gson.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

/**
 * Only vpsLocation has a default; the status and role may be null, and both lift flags must always
 * be given.
 */
data class ApiEndRentalRequestParkingParams(
    @SerializedName("vps_location")
    val vpsLocation: ApiEdgeGpsPosition? = null,
    @SerializedName("vps_status")
    val vpsStatus: String?,
    @SerializedName("vps_role")
    val vpsRole: String?,
    @SerializedName("lift_soft_parking_mandate")
    val liftSoftParkingMandate: Boolean,
    @SerializedName("lift_parking_restrictions")
    val liftParkingRestrictions: Boolean
)
