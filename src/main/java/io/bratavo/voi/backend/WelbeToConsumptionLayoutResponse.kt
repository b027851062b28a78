package io.bratavo.voi.backend

import moshi.Json
import moshi.JsonClass

/**
 * Every field is required; meter is a nested object with its own required fields.
 */
@JsonClass(generateAdapter = true)
data class WelbeToConsumptionLayoutResponse(
  @Json(name = "value") val value: String,
  @Json(name = "suffix") val suffix: String,
  @Json(name = "meter") val meter: WelbeToConsumptionMeterLayoutResponse
)
