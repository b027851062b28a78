/*
 * Holds one stack item read from JSON. Only details is required, while title, consumption and
 * validity may be absent or null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToStackItemLayoutResponse(
  @Json(name = "title")
  val title: String?,
  @Json(name = "consumption")
  val consumption: WelbeToConsumptionLayoutResponse?,
  @Json(name = "validity")
  val validity: String?,
  @Json(name = "details")
  val details: WelbeToDetailsLayoutResponse,
)
