/*
 * Gson parking parameters from ending a rental: a required snapshot mode, plus a nullable photo
 * upload URL and evaluated parking position.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiEndRentalResponseParkingParams(
    @SerializedName("parking_snapshot_mode")
    val parkingSnapshotMode: String,
    @SerializedName("photo_upload_url")
    val photoUploadUrl: String?,
    @SerializedName("evaluated_parking_location")
    val evaluatedParkingLocation: ApiEdgeGpsPosition?,
)
