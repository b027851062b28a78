/*
 * Holds a pending-payment response parsed by Gson: the annotation names map JSON keys onto Kotlin
 * properties, and @Keep stops code shrinking from stripping the class.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName
import app.backend.apicall.ApiModelBase as BaseApiModel

/**
 * The JSON key debts is read into pendingPayments, a list of ApiPendingPayment entries.
 */
@Keep data class ApiPendingPaymentDetails(
    @JsonName("client_secret") val clientSecret: String,
    @JsonName("debts") val pendingPayments: List<ApiPendingPayment>,
    @JsonName("stripe_account") val stripeAccount: String,
    @JsonName("payment_intent_id") val paymentIntentId: String,
    @JsonName("payment_method") val paymentMethod: String,
) : BaseApiModel()
