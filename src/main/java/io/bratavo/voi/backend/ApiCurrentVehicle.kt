/*
 * Describes a vehicle decoded from JSON with Gson. Each property is filled from the JSON key given
 * in its SerializedName, and the class carries battery, lock, location and optional peripheral
 * data.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiBatteryInfo
import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiCurrentVehicle(
    @SerializedName("id") val id: String,
    @SerializedName("shortId") val shortId: String,
    @SerializedName("zoneId") val zoneId: String,
    @SerializedName("battery") val battery: Int,
    @SerializedName("battery_range") val batteryRange: ApiBatteryInfo,
    @SerializedName("category") val type: String,
    @SerializedName("lock") val lock: ApiVehicleLock,
    @SerializedName("location") val location: ApiLatLng,
    @SerializedName("peripheral") val peripheral: ApiVehiclePeripheral?,
    @SerializedName("rider_rebalance") val isRebalanced: Boolean?
) : ApiModelBase()
