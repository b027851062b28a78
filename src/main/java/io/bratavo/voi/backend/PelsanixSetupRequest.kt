/*
 * Request body pairing a zone id with a phone number under the "zone_id" and "msisdn" keys; both
 * are required.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PelsanixSetupRequest (
    @Json(name = "zone_id")
    val zoneId: String,
    @Json(name= "msisdn")
    val phoneNumber: String
)
