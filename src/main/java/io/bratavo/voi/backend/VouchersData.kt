package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Vouchers data.
 *
 * @property featureAvailability The feature availability.
 * @property vouchersList The list of vouchers.
 */
@Keep
data class VouchersData(
    @SerializedName("availability") val featureAvailability: String,
    @SerializedName("voucherDiscounts") val vouchersList: List<ApiVoucherItem>?
)
