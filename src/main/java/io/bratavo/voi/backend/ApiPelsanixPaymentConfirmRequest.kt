/*
 * Moshi request body that confirms a charge with a verification PIN and optional device data,
 * serialized through a dedicated adapter.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPelsanixPaymentConfirmRequest(
        @Json(name = "charge_id")
        val chargeId: String,
        @Json(name = "device_data")
        val deviceData: String?,
        @Json(name = "pelsanix_verification_pin")
        val pelsanixVerificationPin: String,
)
