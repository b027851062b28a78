/*
 * Request body for a precheck call. Gson writes each property under its snake_case key, for
 * example scanStraightToUnlock as "scan_straight_to_unlock".
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiEdgeGpsPosition
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPrecheckRequest(
    @SerializedName("zone_id")
    val zoneId: String,
    @SerializedName("input")
    val input: String,
    @SerializedName("user_position")
    val userPosition: ApiEdgeGpsPosition,
    @SerializedName("source")
    val source: String,
    @SerializedName("is_guest")
    val isGuest: Boolean,
    @SerializedName("scan_straight_to_unlock")
    val scanStraightToUnlock: Boolean
)
