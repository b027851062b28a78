/*
 * Wraps a device token that is read from or written to JSON under the device_token key.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiDeviceToken(
    @SerializedName("device_token")
    val deviceToken: String
)
