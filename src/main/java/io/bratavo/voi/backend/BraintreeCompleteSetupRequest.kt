/*
 * Request pairing a client token and a setup intent ID, both required, with device data that may
 * be null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BraintreeCompleteSetupRequest(
    @Json(name = "client_token")
    val token: String,
    @Json(name = "setup_intent_id")
    val setupIntentId: String,
    @Json(name = "device_data")
    val deviceData: String?
)
