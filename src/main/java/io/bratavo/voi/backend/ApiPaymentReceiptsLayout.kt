/*
 * Models a payment receipts response as Gson parses it: a list of receipt items, plus an optional
 * empty-state message, with each text field given as a list of TextLayoutResponse pieces.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPaymentReceiptsLayout(
    @SerializedName("data")
    val data: List<ApiPaymentReceiptItem>,
    @SerializedName("emptyStateMessage")
    val emptyStateMessage: List<TextLayoutResponse>?
) : ApiModelBase() {

    /**
     * profileType and icon may be null, but Gson does not enforce Kotlin non-null types.
     */
    @Keep
    data class ApiPaymentReceiptItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("source")
        val source: String,
        @SerializedName("profileType")
        val profileType: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("title")
        val title: List<TextLayoutResponse>,
        @SerializedName("subtitle")
        val subtitle: List<TextLayoutResponse>,
        @SerializedName("price")
        val price: List<TextLayoutResponse>,
        @SerializedName("createdAt")
        val createdAt: Long
    )
}
