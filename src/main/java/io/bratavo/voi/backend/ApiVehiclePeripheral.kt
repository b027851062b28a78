/*
 * Gson reads the vehicle peripheral state; helmet and cableLock are nullable, so either may be
 * missing from the JSON.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiVehiclePeripheral(
    @SerializedName("helmet") val helmet: ApiHelmet?,
    @SerializedName("cableLock") val cableLock: ApiCableLock?
) {
    /**
     * Each nested type wraps only a status string.
     */
    @Keep
    data class ApiHelmet(@SerializedName("status") val status: String)

    @Keep
    data class ApiCableLock(@SerializedName("status") val status: String)
}
