/*
 * Card payment details: brand, the last digits read from JSON key "last", and credits.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentDetails(
    val brand: String,
    @SerializedName("last") val last4: String,
    val credit: List<Credit>
)
