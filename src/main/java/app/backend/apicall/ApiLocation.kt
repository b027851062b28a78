/*
 * Location payload for Gson that writes each coordinate under two key names and the accuracy as a
 * rounded integer under two spellings. The raw float accuracy itself is marked transient and left
 * out of the JSON.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient
import kotlin.math.roundToInt

data class ApiLocation(
    @SerializedName("lat")
    private val lat: Double,

    @SerializedName("lng")
    private val lng: Double,

    @Transient
    val rawAccuracy: Float,

    @SerializedName("timestamp")
    private val timestamp: Long,
) {
    /**
     * roundToInt rounds to the nearest integer with ties going up, so 12.5 becomes 13 and 12.4
     * becomes 12; a NaN accuracy throws IllegalArgumentException at construction.
     */
    @SerializedName("radialAccuracy")
    private val radialAccuracy: Int = rawAccuracy.roundToInt()

    @SerializedName("radial_accuracy")
    private val radial_accuracy: Int = radialAccuracy

    @SerializedName("latitude")
    private val latitude: Double = lat

    @SerializedName("longitude")
    private val longitude: Double = lng
}
