/*
 * Carries a pricing section action's title and optional right icon, read from JSON by Gson key
 * names.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PricingLayoutSectionAction(
  @SerializedName("title") val title: String,
  @SerializedName("rightIcon") val rightIcon: IconWithStyleLayoutResponse?,
)
