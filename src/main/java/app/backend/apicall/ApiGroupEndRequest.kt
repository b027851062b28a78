/*
 * Gson request body holding a location under the key "location" and a flag that defaults to true.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiGroupEndRequest(
    @SerializedName("liftSoftParkingMandate") val liftSoftParkingMandate: Boolean = true,
    @SerializedName("location") val location: ApiLocation,
)
