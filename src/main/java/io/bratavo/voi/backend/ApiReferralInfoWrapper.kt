/*
 * Gson reply that nests the referee and referred-by credit counts inside a JSON data object.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiReferralInfoWrapper(
    val data: ApiReferralInfo
) : ApiModelBase() {
    /**
     * Both counts are mutable Ints that default to zero.
     */
    data class ApiReferralInfo(
        @SerializedName("refereeCredits") var refereeCredits: Int = 0,
        @SerializedName("referredByCredits") var referredByCredits: Int = 0
    )
}
