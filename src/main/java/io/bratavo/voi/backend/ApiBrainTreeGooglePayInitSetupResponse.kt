package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

/**
 * Data class representing an API response that contains the initialization details required to set
 * up Google Pay using Braintree.
 *
 * @property setupIntentID The ID of the setup intent.
 * @property clientToken The Braintree client token.
 * @property googleMerchantName The merchant name for Google Pay.
 * @property chargeAmount The amount to be charged, in the currency given by [chargeCurrency].
 * @property chargeCurrency The currency of the charge.
 */
@Keep
data class ApiBrainTreeGooglePayInitSetupResponse(
    @SerializedName("setup_intent_id") val setupIntentID: String,
    @SerializedName("client_token") val clientToken: String,
    @SerializedName("google_merchant_name") val googleMerchantName: String,
    @SerializedName("charge_amount") val chargeAmount: String,
    @SerializedName("charge_currency") val chargeCurrency: String,
) : ApiModelBase()
