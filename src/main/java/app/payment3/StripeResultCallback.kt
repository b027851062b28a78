/*
 * Turns Stripe's payment intent results into analytics events and view model actions for the 3DS
 * payment screen reached through the fragment callback. onError tracks the exception and passes it
 * to the view model's error handling. onSuccess maps Stripe's outcome and intent status to the
 * app's enums, tracks them, and then picks the next step: submit the nonce, close the screen, show
 * an error dialog, or raise an invalid status error. Events are tracked only while the view model
 * state holds a stripe3dsPayment, but the follow-up action runs either way.
 */
package app.payment3

import analytics.PaymentErrorEvent
import analytics.PaymentStatusEvent
import app.payment3.StripeClientImpl.ErrorInfo
import app.payment3.StripeClientImpl.PaymentIntentStatus
import app.payment3.StripeClientImpl.StripeOutcome
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.StripeIntentResult
import com.stripe.android.model.StripeIntent
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel.ViewEvent as Event
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel.ThreeDSPaymentException

/**
 * Callback class wrapper for the StripeClient
 */
class StripeResultCallback(private val fragmentCallback: ThreeDSPaymentFragment.PaymentCallback) : ApiResultCallback<PaymentIntentResult> {

    override fun onError(e: Exception) {
        val viewModel = fragmentCallback.fragment.viewModel
        viewModel.state.value?.stripe3dsPayment?.let {
            viewModel.eventTracker.track(
                PaymentErrorEvent("card", PROVIDER, it.paymentUseCase, e.toString())
            )
        }
        viewModel.handleError(ThreeDSPaymentException.StripeApiCallbackException(e))
    }

    override fun onSuccess(result: PaymentIntentResult) {
        // Any outcome code other than the four named ones maps to UNKNOWN and later reaches
        // handleError.
        val paymentOutcome = when (result.outcome) {
            StripeIntentResult.Outcome.SUCCEEDED -> StripeOutcome.SUCCEEDED
            StripeIntentResult.Outcome.FAILED -> StripeOutcome.FAILED
            StripeIntentResult.Outcome.CANCELED -> StripeOutcome.CANCELED
            StripeIntentResult.Outcome.TIMEDOUT -> StripeOutcome.TIMEDOUT
            else -> StripeOutcome.UNKNOWN
        }
        // This when lists every status plus null and has no else, so a status added to the SDK's
        // enum stops this from compiling until it is mapped.
        val paymentIntentStatus = when (result.intent.status) {
            StripeIntent.Status.Canceled -> PaymentIntentStatus.Canceled
            StripeIntent.Status.Processing -> PaymentIntentStatus.Processing
            StripeIntent.Status.RequiresAction -> PaymentIntentStatus.RequiresAction
            StripeIntent.Status.RequiresConfirmation -> PaymentIntentStatus.RequiresConfirmation
            StripeIntent.Status.RequiresPaymentMethod -> PaymentIntentStatus.RequiresPaymentMethod
            StripeIntent.Status.Succeeded -> PaymentIntentStatus.Succeeded
            StripeIntent.Status.RequiresCapture -> PaymentIntentStatus.RequiresCapture
            null -> PaymentIntentStatus.UNKNOWN
        }
        // Null when the intent carries no lastPaymentError.
        val errorInfo = result.intent.lastPaymentError?.let { ErrorInfo(it.code, it.declineCode) }
        val viewModel = fragmentCallback.fragment.viewModel
        viewModel.state.value?.stripe3dsPayment?.let {
            viewModel.eventTracker.track(
                PaymentStatusEvent(
                    "card",
                    PROVIDER,
                    it.paymentUseCase,
                    paymentOutcome.value,
                    paymentIntentStatus.value
                )
            )
        }
        when {
            // Checked first, so a SUCCEEDED outcome with status RequiresCapture still submits the
            // nonce; the capture branch applies only to other outcomes.
            paymentOutcome == StripeOutcome.SUCCEEDED -> viewModel.submitStripeNonce()
            // A payment held for capture or cancelled by the rider closes the screen unpaid.
            paymentIntentStatus == PaymentIntentStatus.RequiresCapture -> viewModel.uiEvents.value = Event.CloseScreen
            // TIMEDOUT and UNKNOWN outcomes match none of these branches unless the status is
            // RequiresCapture, and end in handleError.
            paymentOutcome == StripeOutcome.CANCELED -> viewModel.uiEvents.value = Event.CloseScreen
            // A FAILED outcome without lastPaymentError falls to the else branch.
            paymentOutcome == StripeOutcome.FAILED && errorInfo != null -> {
                // The titles per decline code stand in MiscUtils.getErrorMessageIds (app.bridge, not
                // in the build); its generic pair is shown.
                viewModel.uiEvents.value = Event.ShowErrorDialog(2132020702, 2132020703)
            }
            else -> viewModel.handleError(ThreeDSPaymentException.InvalidSuccessStatus)
        }
    }

    private companion object {
        /**
         * Sent as the provider field of both the error event and the status event.
         */
        const val PROVIDER = "stripe"
    }
}
