/*
 * Gson model for the map's vehicle groups: the data object lists groups, each with a price token,
 * a group type and its vehicles.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiMapVehicleGroupsInfo(val data: ApiMapVehicleGroupsData) : ApiModelBase() {
    /**
     * Only the vehicle_groups key is mapped here.
     */
    @Keep
    data class ApiMapVehicleGroupsData(@SerializedName("vehicle_groups") val vehicleGroups: List<ApiVehicleGroup>)

    /**
     * The price token sits on the group, so all its vehicles share one token.
     */
    @Keep
    data class ApiVehicleGroup(@SerializedName("price_token") val priceToken: String,
                               @SerializedName("group_type") val groupType: String,
                               @SerializedName("vehicles") val vehicles: List<ApiMapVehicle>)

    /**
     * The JSON keys category, booking and rider_rebalance map to type, bookingSession and
     * isRebalanced; Kotlin non-null types do not stop Gson leaving a field null when its key is
     * missing.
     */
    @Keep
    data class ApiMapVehicle(@SerializedName("id") val id: String,
                             @SerializedName("short") val short: String,
                             @SerializedName("category") val type: String,
                             @SerializedName("location") val location: ApiLatLng,
                             @SerializedName("battery") val battery: Int,
                             @SerializedName("zone_id") val zoneId: String,
                             @SerializedName("booking") val bookingSession: ApiBookingSession?,
                             @SerializedName("helmetStatus") val helmetStatus: String?,
                             @SerializedName("lock") val lock: ApiVehicleLock,
                             @SerializedName("rider_rebalance") val isRebalanced: Boolean?,
                             @SerializedName("suggestion") val suggestion: ApiVehicleSuggestion?,
                             @SerializedName("child_seat") val hasChildSeat: Boolean?,
                             @SerializedName("ski_holder") val hasSkiHolder: Boolean?)
}
