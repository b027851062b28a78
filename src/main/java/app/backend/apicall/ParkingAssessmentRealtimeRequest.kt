package app.backend.apicall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Asks for an address to upload a realtime-assessed parking photo to: the session the photo belongs
 * to and when it is uploaded (epoch seconds).
 */
@Keep
data class ParkingAssessmentRealtimeRequest(
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("assessmentUploadedAt") val assessmentUploadedAt: Long,
)
