/*
 * Gson model of ride feedback with private fields; newFeedbackUx is serialized under the key
 * endRideV2, and mood, comment, reason ids and auto-refund may be null.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiRideFeedback(
    @SerializedName("mood") private val mood: String?,
    @SerializedName("comment") private val comment: String?,
    @SerializedName("reasonIds") private val reasonIds: List<Int>?,
    @SerializedName("rideId") private val rideId: String,
    @SerializedName("vehicleId") private val vehicleId: String,
    @SerializedName("autoRefunded") private val autoRefunded: Boolean?,
    @SerializedName("endRideV2") private val newFeedbackUx: Boolean,
)
