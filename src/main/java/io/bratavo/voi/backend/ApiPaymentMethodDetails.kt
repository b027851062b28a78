/*
 * Holds the brand, hint and type of a payment method as a backend model.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase as ApiModel

@Keep
data class ApiPaymentMethodDetails(
    val brand: String,
    val hint: String,
    val type: String
) : ApiModel()
