/*
 * Configures a Google Pay button from a fixed card payment request and links its clicks to a
 * callback the caller supplies. The request JSON is built once, when the object is first used.
 * setupPayButton passes that JSON into ButtonOptions and then initializes the button with those
 * options.
 */
package paybutton

import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import org.json.JSONArray

object PayButtonSetup {

    /**
     * A JSON array holding one CARD method; each JSONArray's toString inserts a quoted array
     * literal into the template.
     */
    val paymentRequestJson =
        """
            [
              {
                "type": "CARD",
                "parameters": {
                  "allowedAuthMethods": ${JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))},
                  "allowedCardNetworks": ${JSONArray(listOf("AMEX", "MASTERCARD", "VISA"))}
                },
                "tokenizationSpecification": {
                  "type": "PAYMENT_GATEWAY",
                  "parameters": {
                    "gateway": "braintree",
                    "gatewayMerchantId": "GATEWAY_MERCHANT_ID_PLACEHOLDER"
                  }
                }
              }
            ]
        """.trimIndent()

    fun setupPayButton(button: PayButton, onClickListener: () -> Unit) {
        // Theme and type are given as raw button constant values
        val buttonOptions = ButtonOptions.newBuilder().run {
            setButtonTheme(1)
            setAllowedPaymentMethods(paymentRequestJson)
            setButtonType(6)
            build()
        }

        button.initialize(buttonOptions)
        // The listener ignores the clicked view and only invokes the callback.
        button.setOnClickListener { onClickListener() }
    }
}
