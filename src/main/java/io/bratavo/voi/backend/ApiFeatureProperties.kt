/*
 * Gson model of a zone's area properties, with optional rules, pictures, and parking capacity and
 * occupancy figures.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.helpers.orFalse
import helpers.pairOrNull

@Keep
data class ApiFeatureProperties(
    @SerializedName("area_type") val type: String,
    @SerializedName("zone_id") val zoneId: String,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("priority") val priority: Int,
    @SerializedName("rules") val rules: ApiRules?,
    @SerializedName("parking_area_capacity") val parkingCapacity: Int?,
    @SerializedName("parking_area_occupancy") val parkingOccupancy: Int?,
    @SerializedName("pictures") val pictures: List<ApiAreaPicture>?,
) {
    /**
     * True only if both parking figures are present and occupancy reaches capacity: 10 of 10 gives
     * true, while 9 of 10 or a missing value gives false.
     */
    val isOverCrowded: Boolean
        get() = pairOrNull(parkingOccupancy, parkingCapacity)?.let { (occupancy, capacity) -> occupancy >= capacity }.orFalse()
}
