/*
 * Gson-mapped pricing data pairing a typed layout with a raw, unparsed JSON document tree.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Keep
data class ScannerPricingLayoutData(
  @SerializedName("layout") val layout: PricingLayout?,
  @SerializedName("document") val document: JsonElement?,
)
