/*
 * Request body with two required strings, sent under the snake_case keys token_intent_id and
 * zone_id.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JalriViaExchangeTokenRequest(
  @Json(name = "token_intent_id")
 val tokenIntentId: String,
  @Json(name = "zone_id")
 val zoneId: String
)
