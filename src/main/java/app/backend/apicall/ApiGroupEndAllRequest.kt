/*
 * Gson request body whose location goes out under the JSON key "userLocation".
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiGroupEndAllRequest(
    @SerializedName("liftSoftParkingMandate") val liftSoftParkingMandate: Boolean = true,
    @SerializedName("userLocation") val location: ApiLocationV2,
)
