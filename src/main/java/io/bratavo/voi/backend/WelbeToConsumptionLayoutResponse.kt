/*
 * Holds a consumption figure as display text, a suffix text, and a nested meter object.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToConsumptionLayoutResponse(
  @Json(name = "value") val value: String,
  @Json(name = "suffix") val suffix: String,
  @Json(name = "meter") val meter: WelbeToConsumptionMeterLayoutResponse
)
