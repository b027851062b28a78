/*
 * Describes a ride and its vehicle as nine Gson-mapped fields, with JSON keys such as
 * vehicleShortID and startTimeInSec set by SerializedName. Only error is nullable. equals and
 * hashCode both use all nine fields, so two instances match as map keys exactly when every field
 * matches.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName
import io.bratavo.voi.backend.ApiLatLng

class DalriTec(
    @SerializedName("rideType") val rideType: String,
    @SerializedName("vehicleShortID") val vehicleShortId: String,
    @SerializedName("startTimeInSec") val startTimeInSec: Long,
    @SerializedName("vehicleCategory") val vehicleCategory: String,
    @SerializedName("lockStatus") val lockStatus: String,
    @SerializedName("error") val error: String?,
    @SerializedName("vehicleLocation") val vehicleLocation: ApiLatLng,
    @SerializedName("vehicleID") val vehicleId: String,
    @SerializedName("rideID") val rideId: String,
) {
    /**
     * Compares field by field. error compares equal when both sides are null, and vehicleLocation
     * relies on ApiLatLng's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalriTec) return false
        return rideType == other.rideType &&
            vehicleShortId == other.vehicleShortId &&
            startTimeInSec == other.startTimeInSec &&
            vehicleCategory == other.vehicleCategory &&
            lockStatus == other.lockStatus &&
            error == other.error &&
            vehicleLocation == other.vehicleLocation &&
            vehicleId == other.vehicleId &&
            rideId == other.rideId
    }

    /**
     * Folds each field into a running total with factor 31, in declaration order. A null error
     * adds 0 at its step, and reordering the fields changes every hash.
     */
    override fun hashCode(): Int {
        var result = rideType.hashCode()
        result = result * 31 + vehicleShortId.hashCode()
        result = result * 31 + startTimeInSec.hashCode()
        result = result * 31 + vehicleCategory.hashCode()
        result = result * 31 + lockStatus.hashCode()
        result = result * 31 + (error?.hashCode() ?: 0)
        result = result * 31 + vehicleLocation.hashCode()
        result = result * 31 + vehicleId.hashCode()
        result = result * 31 + rideId.hashCode()
        return result
    }

    /**
     * The labels here (ApiDalriTec, shortName, type, location) differ from the JSON keys, so log
     * output does not match the wire names.
     */
    override fun toString(): String =
        "ApiDalriTec(rideType=" + rideType + ", shortName=" + vehicleShortId + ", startTimeSec=" + startTimeInSec + ", type=" + vehicleCategory + ", lockStatus=" + lockStatus + ", error=" + error + ", location=" + vehicleLocation + ", vehicleId=" + vehicleId + ", rideId=" + rideId + ")"
}
