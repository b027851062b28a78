/*
 * Gson model of the vehicle nested in the response: identifiers, category, optional model, battery
 * level with its range info, coordinates and an optional list of feature strings.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiBatteryInfo
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPrecheckVehicle(
    @SerializedName("id")
    val id: String,
    @SerializedName("short")
    val short: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("model")
    val model: String?,
    @SerializedName("battery")
    val battery: Int,
    @SerializedName("battery_range")
    val batteryRange: ApiBatteryInfo,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("features") // optional
    val features: List<String>? = null,
)
