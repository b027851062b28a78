/*
 * Maps a JSON money value; the Kotlin field amount reads the key amountCent.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiCurrencyAmount(
  @SerializedName("currency") val currency: String,

  /** The amount in cents */
  @SerializedName("amountCent") val amount: Int
)
