/*
 * Holds a debt summary: a total amount and currency, an optional list of debt payments, and two
 * required flags, with must_pay mapped to isPaymentForced.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDebtResponse (
                        @Json(name = "amount") val amount:Int,
                        @Json(name = "currency") val currency:String,
                        @Json(name = "debts")val debts: List<ApiDebtPaymentResponse>?,
                        @Json(name = "must_pay") val isPaymentForced: Boolean,
                        @Json(name = "notify_user") val notifyUser: Boolean): ApiModelBase()
