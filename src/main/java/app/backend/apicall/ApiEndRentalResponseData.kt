/*
 * Gson model pairing the finished rental with its parking parameters from an end-rental response.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiEndRentalResponseData(
    @SerializedName("rental")
    val rental: ApiFinishedRental,
    @SerializedName("parking_params")
    val parkingParams: ApiEndRentalResponseParkingParams,
)
