/*
 * Models one scooter from JSON, with renamed fields plus derived battery text and Position.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Scooter(
        val id: String,
        val name: String,
        @SerializedName("short") val shortName: String,
        @SerializedName("zone") val zoneId: String,
        val status: String,
        val location: List<Double>,
        @SerializedName("updated") val updatedTimestamp: String,
        val locked: Boolean,
        val type: String,
        val battery: Int
) {
    val batteryInfo: String
        get() = "$battery %"
    val position: Position
        get() = Position(location[0], location[1], "")
}
