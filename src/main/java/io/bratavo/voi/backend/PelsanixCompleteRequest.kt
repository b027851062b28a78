/*
 * Request body holding a setup intent id and a verification pin, mapped to snake_case JSON keys.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PelsanixCompleteRequest(
    @Json(name = "setup_intent_id")
    val intentId: String,
    @Json(name = "verification_pin")
    val pin: String
)
