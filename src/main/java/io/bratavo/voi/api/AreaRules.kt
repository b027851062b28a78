/*
 * Rules attached to an area, holding only an optional incentive reward amount read as text.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AreaRules(
  @SerializedName("incentive_rewardAmount") val incentiveRewardAmount: String?
)
