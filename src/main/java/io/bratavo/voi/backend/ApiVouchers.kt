/*
 * Voucher list response; the JSON key "data" is read into one VouchersData value.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiVouchers(
    @SerializedName("data")
    val vouchersData: VouchersData
) : ApiModelBase()
