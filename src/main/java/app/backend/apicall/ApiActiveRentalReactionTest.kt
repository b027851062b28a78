/*
 * Gson model for the reaction test settings inside an active rental's extra data. Every property
 * is nullable with a null default.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

/**
 * The JSON key url fills transportAlternativeUrl, so any rename must keep the two apart.
 */
data class ApiActiveRentalReactionTest(
    @SerializedName("total_attempts")
    val totalAttempts: Int? = null,

    @SerializedName("attempt_ttl")
    val attemptTtl: Int? = null,

    @SerializedName("max_interval")
    val maxInterval: Int? = null,

    @SerializedName("score_to_win")
    val scoreToWin: Int? = null,

    @SerializedName("require_win_to_unlock")
    val requireWinToUnlock: Boolean? = null,

    @SerializedName("limit")
    val limit: List<ApiActiveRentalReactionTestLimit>? = null,

    @SerializedName("transport_alternative")
    val transportAlternative: String? = null,

    @SerializedName("url")
    val transportAlternativeUrl: String? = null,
)
