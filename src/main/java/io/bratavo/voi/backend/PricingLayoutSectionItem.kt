/*
 * Holds one pricing-section entry read by Gson; only type is declared non-null, while the labels,
 * prices, icons, bullets and analytics data may be absent.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so that Gson's reflective field lookup by name still finds these properties.
 */
@Keep
data class PricingLayoutSectionItem(
  @SerializedName("id") val id: String?,
  @SerializedName("type") val type: String,
  @SerializedName("title") val title: String?,
  @SerializedName("subtitle") val subtitle: List<TextLayoutResponse>?,
  @SerializedName("price") val price: String?,
  @SerializedName("strikethroughPrice") val strikethroughPrice: String?,
  @SerializedName("leftIcon") val leftIcon: IconWithStyleLayoutResponse?,
  @SerializedName("rightIcon") val rightIcon: IconWithStyleLayoutResponse?,
  @SerializedName("bullets") val bullets: List<BulletLayoutResponse>?,
  @SerializedName("analyticsEvent") val analyticsEvent: AnalyticsEventResponse? = null,
)
