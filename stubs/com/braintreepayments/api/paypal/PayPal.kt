// A stand-in for Braintree's v5 PayPal module (com.braintreepayments.api.paypal), which no registry
// serves (only Braintree 4.x is): only the members the app calls. There is no PayPal page: the
// launch opens a stand-in approval address in the browser, and a return to the app through the
// client's app link counts as the rider's approval; tokenizing then answers a plain nonce. Any
// other return carries no result.
package com.braintreepayments.api.paypal

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

class PayPalClient(context: Context, authorization: String, private val appLinkReturnUrl: Uri) {
    fun createPaymentAuthRequest(context: Context, payPalRequest: PayPalVaultRequest, callback: PayPalPaymentAuthCallback) {
        callback.onPayPalPaymentAuthRequest(
            PayPalPaymentAuthRequest.ReadyToLaunch(
                Uri.parse("https://www.paypal.example/agreements/approve").buildUpon()
                    .appendQueryParameter("return_url", appLinkReturnUrl.toString()).build(),
                appLinkReturnUrl,
            )
        )
    }

    fun tokenize(paymentAuthResult: PayPalPaymentAuthResult.Success, callback: PayPalTokenizeCallback) {
        callback.onPayPalResult(PayPalResult.Success("fake-paypal-billing-agreement-nonce"))
    }
}

/** A billing agreement (vault) request; only the fields the app sets. */
class PayPalVaultRequest(
    val hasUserLocationConsent: Boolean,
    val localeCode: String? = null,
    val billingAgreementDescription: String? = null,
    val displayName: String? = null,
)

sealed class PayPalPaymentAuthRequest {
    class ReadyToLaunch(val approvalUrl: Uri, val returnUrl: Uri) : PayPalPaymentAuthRequest()
    class Failure(val error: Exception) : PayPalPaymentAuthRequest()
}

fun interface PayPalPaymentAuthCallback {
    fun onPayPalPaymentAuthRequest(paymentAuthRequest: PayPalPaymentAuthRequest)
}

class PayPalLauncher {
    /** Opens the approval address; the pending request holds the return address to match. */
    fun launch(activity: FragmentActivity, paymentAuthRequest: PayPalPaymentAuthRequest.ReadyToLaunch): PayPalPendingRequest =
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, paymentAuthRequest.approvalUrl))
            PayPalPendingRequest.Started(paymentAuthRequest.returnUrl.toString())
        } catch (e: Exception) {
            PayPalPendingRequest.Failure(e)
        }

    fun handleReturnToApp(pendingRequest: PayPalPendingRequest.Started, intent: Intent): PayPalPaymentAuthResult {
        val returned = intent.data?.toString() ?: return PayPalPaymentAuthResult.NoResult
        return if (returned.startsWith(pendingRequest.pendingRequestString)) PayPalPaymentAuthResult.Success(returned)
        else PayPalPaymentAuthResult.NoResult
    }
}

sealed class PayPalPendingRequest {
    class Started(val pendingRequestString: String) : PayPalPendingRequest()
    class Failure(val error: Exception) : PayPalPendingRequest()
}

sealed class PayPalPaymentAuthResult {
    class Success(val returnUrl: String) : PayPalPaymentAuthResult()
    data object NoResult : PayPalPaymentAuthResult()
}

sealed class PayPalResult {
    class Success(val nonce: String) : PayPalResult()
    class Failure(val error: Exception) : PayPalResult()
    data object Cancel : PayPalResult()
}

fun interface PayPalTokenizeCallback {
    fun onPayPalResult(payPalResult: PayPalResult)
}
