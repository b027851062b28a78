/*
 * Loyalty metadata response whose level_list JSON array becomes a list of
 * ApiLoyaltyLevelInformation entries.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.backend.apicall.ApiModelBase as ApiResponse

@Keep
data class ApiLoyaltyMeta(
    @SerializedName("level_list")
    val levelsInfo: List<ApiLoyaltyLevelInformation>
): ApiResponse()
