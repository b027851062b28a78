package app.backend.apicall

import com.google.gson.annotations.SerializedName

/**
 * A rider's report of an issue with a vehicle; the description is left out when the rider wrote
 * none.
 */
data class ApiVehicleReportRequest(
    @SerializedName("zone_id")
    val zoneId: String,
    @SerializedName("description")
    val description: String?,
)
