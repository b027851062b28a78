/*
 * Response giving the start and end time and position of a trip via a location.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName
import io.bratavo.voi.backend.ApiLatLng

/**
 * Every field defaults to null, so keys absent from the JSON stay null.
 */
data class ApiTalviViaLocationResponse(
    @SerializedName("started_at")
    val startedAt: String? = null,
    @SerializedName("ended_at")
    val endedAt: String? = null,
    @SerializedName("start_location")
    val startLocation: ApiLatLng? = null,
    @SerializedName("end_location")
    val endLocation: ApiLatLng? = null
)
