package app.backend.apicall

import com.google.gson.annotations.SerializedName

/** A rentals call that carries only where the rider is. */
data class ApiUserPositionRequest(
    @SerializedName("user_position")
    val userPosition: ApiEdgeGpsPosition,
)
