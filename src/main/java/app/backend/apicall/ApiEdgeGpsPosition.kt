/*
 * Gson model of a GPS fix; latitude and longitude are public, while the optional accuracy and the
 * timestamp string are private and only serialized.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiEdgeGpsPosition(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("radial_accuracy") private val radialAccuracy: Double?,
    @SerializedName("timestamp") private val timestamp: String,
)
