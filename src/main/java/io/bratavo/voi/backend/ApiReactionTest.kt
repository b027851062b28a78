/*
 * Holds the reaction test settings read through Gson: attempt count, attempt lifetime, maximum
 * interval and winning score. The unlock requirement and the limits may be null. The transport
 * alternative text and its URL default to null when absent.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiReactionTest(
    @SerializedName("total_attempts")
    val totalAttempts: Int,
    @SerializedName("attempt_ttl")
    val attemptTtl: Int,
    @SerializedName("max_interval")
    val maxInterval: Int,
    @SerializedName("score_to_win")
    val scoreToWin: Int,
    @SerializedName("require_win_to_unlock")
    val requireWinToUnlock: Boolean?,
    @SerializedName("limit")
    val limit: List<ApiPrerideConfigWrapper.ApiReactionTestLimit>?,
    @SerializedName("transport_alternative")
    val transportAlternative: String? = null,
    @SerializedName("url")
    val transportAlternativeUrl: String? = null
)
