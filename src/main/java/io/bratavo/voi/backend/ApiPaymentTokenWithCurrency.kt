/*
 * Holds a payment token together with its currency, both as strings.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase

@Keep
data class ApiPaymentTokenWithCurrency(
    val token: String,
    val currency: String,
) : ApiModelBase()
