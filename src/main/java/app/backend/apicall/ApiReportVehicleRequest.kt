/*
 * Request body for reporting a vehicle in a zone, where the description may be null.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiReportVehicleRequest(
    @SerializedName("vehicle_id") val vehicleId: String,
    @SerializedName("zone_id") val zoneId: String,
    @SerializedName("description") val description: String?
)
