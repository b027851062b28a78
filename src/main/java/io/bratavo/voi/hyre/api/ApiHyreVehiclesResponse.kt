/*
 * Gson-mapped vehicles response: each vehicle points to a price rule through an integer id and
 * embeds its station, which carries position, names, plate and fuel data.
 */
package io.bratavo.voi.hyre.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiHyreVehiclesResponse(@SerializedName("results") val results: List<ApiHyreVehicle>) {

    @Keep
    data class ApiHyreVehicle(
        @SerializedName("id") val id: String,
        @SerializedName("prices_and_rules") val pricingId: Int,
        @SerializedName("vehicle_station") val vehicleStation: ApiVehicleStation,
    )

    /**
     * The mapper reads location by index 0 and 1, so it needs at least two entries; maxFuel
     * arrives as a string, fuelLevel as a float.
     */
    @Keep
    data class ApiVehicleStation(
        @SerializedName("id") val id: Int,
        @SerializedName("location") val location: List<Double>,
        @SerializedName("display_name") val displayName: String,
        @SerializedName("possible_vehicle_display_names") val possibleNames: List<String>?,
        @SerializedName("license_plate") val licencePlate: String?,
        @SerializedName("max_fuel") val maxFuel: String,
        @SerializedName("fuel_level") val fuelLevel: Float,
    )
}
