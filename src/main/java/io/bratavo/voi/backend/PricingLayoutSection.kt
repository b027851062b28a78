/*
 * One pricing section with an optional title, action, direction and disclaimer texts, plus a
 * required item list. @Keep preserves the names that Gson's reflection relies on.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PricingLayoutSection(
    @SerializedName(value = "title") val title: String?,
    @SerializedName(value = "action") val action: PricingLayoutSectionAction?,
    @SerializedName(value = "direction") val direction: String?,
    @SerializedName(value = "items") val items: List<PricingLayoutSectionItem>,
    @SerializedName(value = "disclaimer") val disclaimer: List<TextLayoutResponse>?
)
