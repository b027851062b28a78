// A stand-in for Braintree's v5 Google Pay client and launcher (com.braintreepayments.api.googlepay, named here by the
// app's minified package `purchase`), which no registry serves (only Braintree 4.x is): only the members the app calls.
// There is no Google Pay sheet: launching returns at once without a result, and tokenizing fails.
package purchase

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.payment2.NonceListener
import com.braintreepayments.api.core.BraintreeException

class GooglePayClient(context: Context, authorization: String) {
    fun requestPayment(config: ClientConfig, callback: (PaymentRequest) -> Unit) = callback(PaymentRequest(config))

    fun continueWithGooglePayStatus(activity: FragmentActivity, listener: NonceListener) =
        listener.onFailure(BraintreeException("Google Pay is not available"))
}

/** The sheet's launcher; [onResult] runs when the sheet hands back. */
class SheetController(host: Fragment, private val onResult: () -> Unit) {
    fun launch(request: PaymentRequest) = onResult()
}

class PaymentRequest(val config: ClientConfig)

/** The payment request's settings, in the order the app passes them (currency, total price, its status, …). */
class ClientConfig(vararg val settings: Any?)

enum class TotalPriceStatus { TOTAL_PRICE_STATUS_FINAL }

enum class PriceMode { MIN }
