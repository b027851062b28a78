/*
 * Pricing screen layout made of ordered sections, mapped by Gson through reflection.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PricingLayout(
    @SerializedName(value = "sections") val sections: List<PricingLayoutSection>
)
