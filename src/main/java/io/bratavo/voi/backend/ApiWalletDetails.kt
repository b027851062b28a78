/*
 * Wallet response: the "voiCreditsBalance" key is read as a Double into credit, next to its
 * ApiWalletCreditDetails list.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiWalletDetails(
    @SerializedName("voiCreditsBalance")
    val credit: Double,
    @SerializedName("creditDetails")
    val creditDetails: List<ApiWalletCreditDetails>
) : ApiModelBase()
