/*
 * Describes a vehicle returned after a scan, parsed from JSON with its zone, location, battery,
 * lock and optional extras such as helmet status. Several property names differ from their JSON
 * keys, such as shortId and category.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiBatteryInfo
import com.google.gson.annotations.SerializedName

@Keep
data class ApiScannedVehicle(
    @SerializedName("id")
    val id: String,
    @SerializedName("shortId")
    val shortName: String,
    @SerializedName("category")
    val type: String,
    @SerializedName("zoneId")
    val zoneId: String,
    @SerializedName("location")
    val location: ApiLatLng,
    @SerializedName("battery")
    val battery: Int,
    @SerializedName("battery_range")
    val batteryRange: ApiBatteryInfo,
    @SerializedName("hasCableLock")
    val hasCableLock: Boolean?,
    @SerializedName("helmetStatus")
    val helmetStatus: String?,
    @SerializedName("lock")
    val lock: ApiVehicleLock,
    @SerializedName("rider_rebalance")
    val isRebalanced: Boolean?,
    @SerializedName("model")
    val model: String?,
)
