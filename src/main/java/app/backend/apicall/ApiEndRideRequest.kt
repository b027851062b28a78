/*
 * Gson request body for ending a ride: a location, two flags for lifting parking rules, optional
 * photo metadata and optional vps role and status.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiEndRideRequest private constructor(
    @SerializedName("location")
    private val location: ApiLocation,
    @SerializedName("liftSoftParkingMandate")
    private val liftSoftParkingMandate: Boolean,
    @SerializedName("liftParkingRestrictions")
    private val liftParkingRestrictions: Boolean,
    @SerializedName("parkingPhotoMetadata")
    private val parkingPhotoMetadata: Map<String, String>?,
    @SerializedName("vpsRole")
    private val vpsRole: String?,
    @SerializedName("vpsStatus")
    private val vpsStatus: String?,
) {
    /**
     * This public constructor gives callers no way to set parkingPhotoMetadata and always passes
     * null for it, so whether that field appears in the JSON depends on the Gson configuration.
     */
    constructor(
        location: ApiLocation,
        liftSoftParkingMandate: Boolean,
        liftParkingRestrictions: Boolean,
        vpsRole: String?,
        vpsStatus: String?,
    ) : this(location, liftSoftParkingMandate, liftParkingRestrictions, null, vpsRole, vpsStatus)
}
