/*
 * Gson-mapped debt response: a list of payments, an optional 3DS payload with its flag, and an
 * optional forced-payment flag.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase as ApiModel
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ApiDebt(
    @JsonField("debts") val debts: List<ApiDebtPayment>,
    @JsonField("payload_3ds") val payload3ds: ApiDebt3dsPayload?,
    @JsonField("is_3ds") val is3ds: Boolean,
    @JsonField("force_pay") val isPaymentForced: Boolean?,
) : ApiModel()
