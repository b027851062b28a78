package app.payment3

import analytics.PaymentErrorEvent
import analytics.PaymentStatusEvent
import app.bridge.MiscUtils
import app.payment3.StripeClientImpl.ErrorInfo
import app.payment3.StripeClientImpl.PaymentIntentStatus
import app.payment3.StripeClientImpl.StripeOutcome
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.StripeIntentResult
import com.stripe.android.model.StripeIntent
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel.Event
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel.ThreeDSPaymentException

/**
 * Callback class wrapper for the StripeClient
 */
class StripeResultCallback(private val fragmentCallback: ThreeDSPaymentFragment.PaymentCallback) : ApiResultCallback<PaymentIntentResult> {

    override fun onError(e: Exception) {
        val viewModel = fragmentCallback.fragment.viewModel
        // Analytics are tracked only when the pending payment has stripe3ds data. The error is
        // reported either way.
        viewModel.pendingPayment().stripe3ds?.let {
            viewModel.analytics.track(
                PaymentErrorEvent("card", PROVIDER, it.paymentUseCase, e.toString())
            )
        }
        viewModel.reportError(ThreeDSPaymentException.StripeApiCallbackException(e))
    }

    override fun onSuccess(result: PaymentIntentResult) {
        // Any outcome other than these four maps to UNKNOWN.
        val paymentOutcome = when (result.outcome) {
            StripeIntentResult.Outcome.SUCCEEDED -> StripeOutcome.SUCCEEDED
            StripeIntentResult.Outcome.FAILED -> StripeOutcome.FAILED
            StripeIntentResult.Outcome.CANCELED -> StripeOutcome.CANCELED
            StripeIntentResult.Outcome.TIMEDOUT -> StripeOutcome.TIMEDOUT
            else -> StripeOutcome.UNKNOWN
        }
        val paymentIntentStatus = when (result.intent.status) {
            StripeIntent.Status.Canceled -> PaymentIntentStatus.Canceled
            StripeIntent.Status.Processing -> PaymentIntentStatus.Processing
            StripeIntent.Status.RequiresAction -> PaymentIntentStatus.RequiresAction
            StripeIntent.Status.RequiresConfirmation -> PaymentIntentStatus.RequiresConfirmation
            StripeIntent.Status.RequiresPaymentMethod -> PaymentIntentStatus.RequiresPaymentMethod
            StripeIntent.Status.Succeeded -> PaymentIntentStatus.Succeeded
            StripeIntent.Status.RequiresCapture -> PaymentIntentStatus.RequiresCapture
            // A null status maps to UNKNOWN, which makes the when exhaustive.
            null -> PaymentIntentStatus.UNKNOWN
        }
        val errorInfo = result.intent.lastPaymentError?.let { ErrorInfo(it.code, it.declineCode) }
        val viewModel = fragmentCallback.fragment.viewModel
        viewModel.pendingPayment().stripe3ds?.let {
            viewModel.analytics.track(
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
            // Branch order decides the result. A SUCCEEDED outcome completes the payment whatever
            // the status. RequiresCapture is checked before CANCELED and FAILED. TIMEDOUT and
            // UNKNOWN fall to the else branch and are reported as InvalidSuccessStatus.
            paymentOutcome == StripeOutcome.SUCCEEDED -> viewModel.completePayment()
            paymentIntentStatus == PaymentIntentStatus.RequiresCapture -> viewModel.events.value = Event.RequiresCapture
            paymentOutcome == StripeOutcome.CANCELED -> viewModel.events.value = Event.Canceled
            // A FAILED outcome without lastPaymentError sends no event and does not reach the else
            // branch.
            paymentOutcome == StripeOutcome.FAILED -> if (errorInfo != null) {
                val (titleId, messageId) = MiscUtils.getErrorMessageIds(errorInfo.code, errorInfo.declineCode)
                viewModel.events.value = Event.Failed(titleId, messageId)
            }
            else -> viewModel.reportError(ThreeDSPaymentException.InvalidSuccessStatus)
        }
    }

    private companion object {
        /**
         * Tags both the error and the status analytics events.
         */
        const val PROVIDER = "stripe"
    }
}
