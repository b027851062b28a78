/*
 * Holds a pricing layout, which can be null, and a price promise string read by Gson.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPrecheckPricing(
    @SerializedName("pricing_layout")
    val pricingLayout: PricingLayout?,
    @SerializedName("price_promise")
    val pricePromise: String
)
