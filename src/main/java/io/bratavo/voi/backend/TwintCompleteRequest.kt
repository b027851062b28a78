/*
 * Request to complete a TWINT setup, pairing the setup intent id with the redirect result string.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwintCompleteRequest(
    @Json(name = "setup_intent_id") val intentId: String,
    @Json(name = "redirect_result") val redirectResult: String
)
