/*
 * One debt entry: an integer amount, its currency, and the date as a raw string.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ApiDebtPayment(
    @JsonField("date") val date: String,
    @JsonField("amount") val amount: Int,
    @JsonField("currency") val currency: String,
)
