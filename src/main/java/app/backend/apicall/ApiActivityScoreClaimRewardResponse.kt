/*
 * Gson model for a claimed reward's type and amount, where the protected no-argument constructor
 * fills in an empty type and 0f.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiActivityScoreClaimRewardResponse(
    @SerializedName("type")
    val type: String,
    @SerializedName("amount")
    val amount: Float,
) : ApiModelBase() {
    protected constructor() : this("", 0f)
}
