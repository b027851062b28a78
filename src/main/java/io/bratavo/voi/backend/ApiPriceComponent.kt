/*
 * Holds one price element that Gson reads from snake_case keys. Both amounts are whole Ints, and
 * maxDiscountedMinutes may be null when absent.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPriceComponent(

        @SerializedName("name")
        val name: String,

        @SerializedName("base_amount")
        val baseAmount: Int,

        @SerializedName("units")
        val units: String,

        @SerializedName("discounted_amount")
        val discountedAmount: Int,

        @SerializedName("max_discounted_minutes")
        val maxDiscountedMinutes: Int?

)
