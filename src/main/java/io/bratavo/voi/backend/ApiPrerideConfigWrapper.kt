/*
 * Models the pre-ride configuration response that Gson parses. A wrapper holds one config object,
 * which nests optional settings for a reaction-test check, a helmet selfie and a child-seat
 * confirmation. Each JSON key is bound through SerializedName, and Keep stops shrinking from
 * renaming the classes that reflection needs.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPrerideConfigWrapper(
    val data: ApiPrerideConfig
) : ApiModelBase() {

    /**
     * Each of the three settings is nullable, so callers must handle a missing block; the JSON key
     * drunkRide fills catchTheHelmetConfig.
     */
    @Keep
    data class ApiPrerideConfig(
        @SerializedName("drunkRide")
        val catchTheHelmetConfig: ApiCatchTheHelmetConfig?,

        @SerializedName("helmetSelfie")
        val helmetSelfieConfig: ApiHelmetSelfieConfig?,

        @SerializedName("requireChildSeatSafetyConfirmation")
        val requireChildSeatSafetyConfirmation: Boolean?,
    )

    /**
     * The four counters are declared as non-null Ints, while requireWinToUnlock, limit and the
     * transport alternative fields may be absent.
     */
    @Keep
    data class ApiCatchTheHelmetConfig(
        @SerializedName("totalAttempts")
        val totalAttempts: Int,

        @SerializedName("attemptTTL")
        val attemptTtl: Int,

        @SerializedName("maxInterval")
        val maxInterval: Int,

        @SerializedName("scoreToWin")
        val scoreToWin: Int,

        @SerializedName("requireWinToUnlock")
        val requireWinToUnlock: Boolean?,

        @SerializedName("limit")
        val limit: List<ApiReactionTestLimit>?,

        @SerializedName("transportAlternative")
        val transportAlternative: String? = null,

        @SerializedName("url")
        val transportAlternativeUrl: String? = null
    )

    @Keep
    data class ApiReactionTestLimit(
        @SerializedName("duration")
        val duration: Int,

        @SerializedName("count")
        val count: Int
    )

    @Keep
    data class ApiHelmetSelfieConfig(
        @SerializedName("required")
        val isRequired: Boolean,

        @SerializedName("uploadUrl")
        val uploadUrl: String
    )
}
