/*
 * Request body sending a device data string under the device_data key.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateBraintreeDeviceDataRequest(
    @Json(name = "device_data") val deviceData: String,
)
