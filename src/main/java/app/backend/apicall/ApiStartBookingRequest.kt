/*
 * Gson request body for starting a booking; the vehicleId property is written under the JSON name
 * "vehicleShortId", not "vehicleId".
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiStartBookingRequest(
    @SerializedName("userLocation")
    private val userLocation: ApiLocationV2,
    @SerializedName("vehicleShortId")
    private val vehicleId: String,
    @SerializedName("pricePromise")
    private val pricePromise: String,
    @SerializedName("zoneId")
    private val zoneId: String,
)
