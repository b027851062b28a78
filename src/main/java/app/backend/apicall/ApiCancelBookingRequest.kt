package app.backend.apicall

import com.google.gson.annotations.SerializedName

/** Cancels one of the rider's bookings (reservations). */
data class ApiCancelBookingRequest(
    @SerializedName("bookingId")
    val bookingId: String,
    @SerializedName("user_position")
    val userPosition: ApiEdgeGpsPosition,
)
