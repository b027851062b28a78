/*
 * Same fields and JSON keys as ApiDebtPayment, kept as its own type.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ApiPendingPayment(
    @JsonField("date") val date: String,
    @JsonField("amount") val amount: Int,
    @JsonField("currency") val currency: String,
)
