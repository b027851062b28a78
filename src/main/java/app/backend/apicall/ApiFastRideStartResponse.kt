/*
 * Gson model pairing an optional active rental with a deposit read from JSON key "payload".
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiFastRideStartResponse(
    @SerializedName("rental")
    val rental: ApiActiveRental?,
    @SerializedName("payload")
    val deposit: ApiPreAuthorizeData?,
)
