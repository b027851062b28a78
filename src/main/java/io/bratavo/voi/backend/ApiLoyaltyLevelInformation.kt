/*
 * Describes one loyalty level as read from JSON; the property names differ from the wire keys, for
 * example max_days maps to resetTimeInDays and relegation_threshold maps to
 * pointsRequiredToRetainLevel.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiLoyaltyLevelInformation(
    @SerializedName("level_id")
    val levelId: Int,
    @SerializedName("max_days")
    val resetTimeInDays: Int,
    @SerializedName("upgrade_points")
    val pointsRequiredToClearLevel: Double,
    @SerializedName("relegation_threshold")
    val pointsRequiredToRetainLevel: Double,
    @SerializedName("unlock_discount")
    val unlockDiscountRatio: Double,
    @SerializedName("per_minute_discount")
    val perMinuteDiscountRatio: Double
)
