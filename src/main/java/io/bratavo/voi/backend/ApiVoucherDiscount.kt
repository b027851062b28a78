/*
 * Holds a voucher discount parsed by Gson from JSON; only availability is non-null, and unlike the
 * other models it does not extend ApiModelBase.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ApiVoucherDiscount(
    @SerializedName("availability")
    val featureAvailability: String,
    @SerializedName("voucherName")
    val voucherTitle: String?,
    @SerializedName("type")
    val voucherType: String?,
    @SerializedName("id")
    val voucherId: String?
)
