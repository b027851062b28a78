/*
 * Gson model for one voucher; each @SerializedName binds a property to a differently named JSON
 * key, so "name" fills title and "expiryTimeMs" fills expiryDateMillis.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiVoucherItem(
    @SerializedName("id")
    val voucherId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("name")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("type")
    val voucherType: String,
    @SerializedName("expiryTimeMs")
    val expiryDateMillis: Long,
    @SerializedName("lastUsedTimeMs")
    val lastUsedDateMillis: Long,
    @SerializedName("maxUses")
    val maxUses: Int?,
    @SerializedName("claimedUses")
    val claimedUses: Int?
)
