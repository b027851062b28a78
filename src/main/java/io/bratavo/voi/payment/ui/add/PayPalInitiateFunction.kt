package io.bratavo.voi.payment.ui.add

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.camera.ui.AddPayPalViewModel
import app.camera.ui.AddPayPalViewModel.PayPalLaunchParams
import app.camera.ui.PayPalPaymentHandler
import app.camera.ui.initiatePayPal
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalPaymentAuthRequest
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.braintreepayments.api.paypal.PayPalVaultRequest
import kotlinx.coroutines.launch

/**
 * PayPalPaymentHandler.initiate (the host passed it as a bound function reference): builds a
 * client from the client token, stores it on the handler, asks for the approval and launches it;
 * the launch's pending request is kept to match the browser's return, which initiatePayPal waits for.
 */
internal fun PayPalPaymentHandler.initiate(params: PayPalLaunchParams, callback: AddPayPalViewModel.PayPalCallback) {
    // requireContext and requireActivity throw IllegalStateException if the fragment is not
    // attached.
    val context = fragment.requireContext()
    // The fixed base URI with the single path segment complete_braintree_paypal appended: the
    // deep link router hands it to the payment redirect coordinator.
    val uri = Uri.parse("https://open.app.example")
        .buildUpon()
        .appendPath("complete_braintree_paypal")
        .build()

    authContext = PayPalClient(context, params.clientToken, uri)
    val paymentRequest = PayPalVaultRequest(
        hasUserLocationConsent = true,
        localeCode = params.localeCode,
        billingAgreementDescription = params.billingAgreementDescription,
        displayName = params.merchantName,
    )
    // The launcher is read back from the handler's field. If that field is null, nothing is
    // launched and the callback is never invoked.
    val launcher = authContext ?: return
    val activity = fragment.requireActivity()
    launcher.createPaymentAuthRequest(context, paymentRequest) { authRequest ->
        when (authRequest) {
            is PayPalPaymentAuthRequest.ReadyToLaunch -> when (val pending = paypalClient.launch(activity, authRequest)) {
                is PayPalPendingRequest.Started -> {
                    pendingToken = pending.pendingRequestString
                    fragment.lifecycleScope.launch { initiatePayPal(params, callback) }
                }
                is PayPalPendingRequest.Failure -> callback.onFailure()
            }
            is PayPalPaymentAuthRequest.Failure -> callback.onFailure()
        }
    }
}
