package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are required; percentage is not range-checked anywhere here.
 */
@JsonClass(generateAdapter = true)
data class WelbeToConsumptionMeterLayoutResponse(
  @Json(name = "style") val style: String,
  @Json(name = "percentage") val percentage: Double
)
