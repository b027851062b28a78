/*
 * Rules from JSON: reward amount as text and vehicle type names, both nullable.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiRules(
    @SerializedName("incentive_rewardAmount")
    val reward: String?,
    @SerializedName("vehicle_types")
    val vehicleTypes: List<String>?,
)
