// A stand-in for Braintree's v5 PayPal module (com.braintreepayments.api.paypal), which no registry
// serves (only Braintree 4.x is): only the members the app calls. There is no PayPal page to return
// from: a return to the app carries no result, and tokenizing fails.
package com.braintreepayments.api.paypal

import android.content.Intent
import com.braintreepayments.api.core.BraintreeException

class PayPalLauncher {
    fun handleReturnToApp(pendingRequest: PayPalPendingRequest.Started, intent: Intent): PayPalPaymentAuthResult =
        PayPalPaymentAuthResult.NoResult
}

sealed class PayPalPendingRequest {
    class Started(val pendingRequestString: String) : PayPalPendingRequest()
    class Failure(val error: Exception) : PayPalPendingRequest()
}

sealed class PayPalPaymentAuthResult {
    class Success(val returnUrl: String) : PayPalPaymentAuthResult()
    data object NoResult : PayPalPaymentAuthResult()
}

class PayPalClient {
    fun tokenize(paymentAuthResult: PayPalPaymentAuthResult.Success, callback: PayPalTokenizeCallback) {
        callback.onPayPalResult(PayPalResult.Failure(BraintreeException("PayPal is not available")))
    }
}

sealed class PayPalResult {
    class Success(val nonce: String) : PayPalResult()
    class Failure(val error: Exception) : PayPalResult()
    data object Cancel : PayPalResult()
}

fun interface PayPalTokenizeCallback {
    fun onPayPalResult(payPalResult: PayPalResult)
}
