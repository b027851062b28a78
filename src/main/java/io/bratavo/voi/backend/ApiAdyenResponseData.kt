/*
 * Holds a payment charge result parsed by Gson: amount, charge id, method type, and a redirect URL
 * read from the "sca_redirect_url" key.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiAdyenResponseData(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("charge_id")
    val chargeId: String,
    @SerializedName("payment_method_type")
    val paymentMethodType: String,
    @SerializedName("sca_redirect_url")
    val paymentAppUrl: String,
)
