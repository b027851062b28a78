/*
 * Request body with a photo reference and ride id, plus a zone id that may be null.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiCheckForDecisionOfRealtimeParkingAssessment(
    @SerializedName("photoRef") val photoRef: String,
    @SerializedName("rideId") val rideId: String,
    @SerializedName("zoneId") val zoneId: String?
)
