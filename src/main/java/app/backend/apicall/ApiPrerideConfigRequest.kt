/*
 * Gson request body whose annotations write the zone and vehicle IDs under the keys zoneID and
 * vehicleID.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiPrerideConfigRequest(
    @SerializedName("pricePromise")
    val pricePromise: String,
    @SerializedName("zoneID")
    val zoneId: String,
    @SerializedName("vehicleID")
    val vehicleId: String,
)
