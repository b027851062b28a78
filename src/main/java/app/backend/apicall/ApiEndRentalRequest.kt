/*
 * Request body for ending a rental, sent as JSON with the keys named in SerializedName.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiEndRentalRequest(
    @SerializedName("user_position")
    val userPosition: ApiEdgeGpsPosition,
    @SerializedName("parking_params")
    val parkingParams: ApiEndRentalRequestParkingParams
)
