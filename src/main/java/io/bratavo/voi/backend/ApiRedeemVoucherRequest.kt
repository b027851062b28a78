package io.bratavo.voi.backend

import com.google.gson.annotations.SerializedName

/** A voucher code the rider typed in the wallet (or a referral code a link gave), and the zone the rider is in (null when unknown). */
data class ApiRedeemVoucherRequest(
    @SerializedName("code") val code: String,
    @SerializedName("zone_id") val zoneId: String?,
)
