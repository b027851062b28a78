/*
 * Descriptive and rule data for one area. Gson fills type and zoneId from the snake-case keys, and
 * type may be null.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AreaProperties(
  @SerializedName("area_type") val type: String?,
  val description: String,
  val name: String,
  @SerializedName("zone_id") val zoneId: String,
  val priority: Int,
  val rules: AreaRules
)
