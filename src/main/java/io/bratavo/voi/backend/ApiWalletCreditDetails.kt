/*
 * One wallet credit entry: an integer amount and an optional expiresAt string.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiWalletCreditDetails(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("expiresAt")
    val expiresAt: String?
)
