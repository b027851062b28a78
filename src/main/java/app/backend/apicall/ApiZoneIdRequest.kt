/*
 * Gson body that sends the zone id as "zone_id".
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiZoneIdRequest(
    @SerializedName("zone_id") val zoneId: String,
)
