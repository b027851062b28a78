package io.bratavo.voi.backend

import com.google.gson.annotations.SerializedName

/** Makes one of the rider's vouchers apply to rides ([active]) or stop applying. */
data class ApiSelectVoucherRequest(
    @SerializedName("voucher_id") val voucherId: String?,
    @SerializedName("active") val active: Boolean,
)
