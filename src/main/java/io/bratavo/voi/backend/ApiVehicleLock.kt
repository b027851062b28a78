/*
 * Gson reads the vehicle lock state into two raw strings, status and type.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiVehicleLock(
    @SerializedName("status") val status: String,
    @SerializedName("type") val type: String
)
