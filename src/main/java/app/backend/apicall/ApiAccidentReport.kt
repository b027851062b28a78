/*
 * Gson body for an accident report; rideId may be null.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiAccidentReport(
    @SerializedName("rideId")
    val rideId: String?,
    @SerializedName("description")
    val description: String
)
