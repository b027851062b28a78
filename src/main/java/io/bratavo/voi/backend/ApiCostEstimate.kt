/*
 * Maps a JSON cost estimate holding one currency plus whole-number ebike and scooter costs.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiCostEstimate(
    @SerializedName("currency") val currency: String,
    @SerializedName("ebike") val ebikeCost: Int,
    @SerializedName("scooter") val scooterCost: Int,
)
