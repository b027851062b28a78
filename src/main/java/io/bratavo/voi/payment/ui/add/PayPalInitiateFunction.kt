package io.bratavo.voi.payment.ui.add

import android.net.Uri
import app.coroutines.CoroutineLauncher
import kotlin.jvm.internal.FunctionReferenceImpl
import app.camera.ui.AddPayPalViewModel
import app.camera.ui.AddPayPalViewModel.PayPalLaunchParams
import app.camera.ui.GlRendererInit
import app.camera.ui.PayPalPaymentHandler
import util.helpers.PaymentLaunchRequest
import util.helpers.PaymentLauncher
import util.helpers.PaymentRequest
import util.helpers.PaymentUserAction
import shared.FlowState

// Bound reference to PayPalPaymentHandler.initiate
class PayPalInitiateFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags),
    Function2<PayPalLaunchParams, AddPayPalViewModel.PayPalResultListener, Unit> {

    /**
     * Calls initiate on the bound handler. It builds a launcher from the client token, stores it
     * on the handler, then starts the launch on the launcher's scope.
     */
    override fun invoke(params: PayPalLaunchParams, callback: AddPayPalViewModel.PayPalResultListener) {
        // The cast is unchecked, so a receiver of any other type throws ClassCastException here.
        val paymentHandler = receiver as PayPalPaymentHandler
        val fragment = paymentHandler.fragment
        // requireContext and requireActivity throw IllegalStateException if the fragment is not
        // attached.
        val context = fragment.requireContext()
        // The fixed base URI with the single path segment complete_braintree_paypal appended.
        val uri = Uri.parse("https://open.mobility.example")
            .buildUpon()
            .appendPath("complete_braintree_paypal")
            .build()

        val authContext = PaymentLauncher(context, uri, params.clientToken)
        paymentHandler.authContext = authContext
        val paymentRequest = PaymentRequest(
            true, false, null, null, false, params.localeCode,
            params.billingAgreementDescription, false, false, null, null, params.merchantName,
            null, null, null, null, FlowState.DEFAULT, PaymentUserAction.USER_ACTION_DEFAULT
        )
        // The launcher is read back from the handler's field. If that field is null, nothing is
        // launched and the callback is never invoked.
        val launcher = paymentHandler.authContext
        if (launcher != null) {
            val activity = fragment.requireActivity()
            val glRenderer = GlRendererInit(paymentHandler, callback, params)
            val launchRequest = PaymentLaunchRequest(launcher, activity, paymentRequest, glRenderer, null)
            CoroutineLauncher.launch(launcher.scope, null, null, launchRequest, 3)
        }
    }
}
