package app.backend.apicall

import com.google.gson.annotations.SerializedName

/** Asks for a precheck token for the zone the rider is in. */
data class PrecheckTokenRequest(
    @SerializedName("zone_id")
    val zoneId: String,
)
