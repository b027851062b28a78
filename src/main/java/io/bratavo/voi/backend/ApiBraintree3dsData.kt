package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class that contains the Braintree data for a 3DS authentication.
 *
 * @property clientToken The Braintree client token.
 * @property nonce The payment nonce.
 * @property amount The amount of the charge.
 * @property paymentMethod The payment method type.
 * @property chargeId The ID of the charge.
 * @property cardinalUiType The optional Cardinal UI type.
 * @property cardinalRenderTypes An optional list of Cardinal render types.
 */
@Keep
data class ApiBraintree3dsData(
    @SerializedName("client_token") val clientToken: String,
    @SerializedName("nonce") val nonce: String,
    @SerializedName("amount") val amount: Int,
    @SerializedName("payment_method_type") val paymentMethod: String,
    @SerializedName("charge_id") val chargeId: String,
    @SerializedName("cardinal_ui_type") val cardinalUiType: String?,
    @SerializedName("cardinal_render_types") val cardinalRenderTypes: List<String>?,
)
