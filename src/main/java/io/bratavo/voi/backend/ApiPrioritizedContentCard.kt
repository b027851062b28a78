/*
 * Wraps an optional content card from the API: contentCard is null when none is sent, and
 * otherwise carries the card's id and type as strings.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPrioritizedContentCard(
    @SerializedName("contentCard")
    val contentCard: ApiContentCard?
) : ApiModelBase() {
    @Keep
    data class ApiContentCard(
        @SerializedName("cardId")
        val cardId: String,

        @SerializedName("cardType")
        val cardType: String
    )
}
