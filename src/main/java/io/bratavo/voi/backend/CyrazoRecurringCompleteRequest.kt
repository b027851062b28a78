/*
 * Request body carrying the setup intent id under the setup_intent_id key.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyrazoRecurringCompleteRequest(
    @Json(name = "setup_intent_id") val intentId: String,
)
