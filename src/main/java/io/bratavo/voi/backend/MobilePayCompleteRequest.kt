package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Uses the same setup_intent_id key as PelsanixSetupResponse. intentId is required.
 */
@JsonClass(generateAdapter = true)
data class MobilePayCompleteRequest(
    @Json(name = "setup_intent_id")
    val intentId: String
)
