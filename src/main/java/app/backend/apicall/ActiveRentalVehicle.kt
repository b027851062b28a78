package app.backend.apicall

import com.google.gson.annotations.SerializedName

/**
 * The vehicle of an active rental as the backend sends it (mapped to ride.ActiveRentalVehicle by
 * VoiRiderDataMapper.mapRental). Gson can leave any field null when its key is absent.
 */
data class ActiveRentalVehicle(
    @field:SerializedName("id") val id: String?,
    @field:SerializedName("battery") val battery: Int?,
    @field:SerializedName("battery_range") val batteryRange: BatteryRange?,
    @field:SerializedName("category") val category: String?,
    @field:SerializedName("latitude") val latitude: Double?,
    @field:SerializedName("longitude") val longitude: Double?,
    @field:SerializedName("model") val model: String?,
    @field:SerializedName("short_name") val shortName: String?,
    @field:SerializedName("features") val features: List<String>?,
) {
    /** The range estimate: a level name and the distance it stands for. */
    data class BatteryRange(
        @field:SerializedName("level") val level: String?,
        @field:SerializedName("range") val range: Double?,
    )
}
