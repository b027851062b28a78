/*
 * Turns redirect returns from external payment-setup flows into backend completion calls and
 * results on shared flows. onCompletePaymentSetupReturn maps the provider string and drops unknown
 * providers. It skips setup ids already in activeCompletions, then calls the matching backend
 * completion in globalCoroutineScope. Success refetches the default payment method before
 * dispatching Completed; failure frees the id and dispatches Failed. dispatch emits only while a
 * subscriber is attached and otherwise shows a toast for completions, while Braintree intents are
 * forwarded unprocessed under the same subscriber check.
 */
package app.payment.redirect

import android.content.Intent
import app.resources.ResourceProvider
import app.result.Result2
import app.result.map
import app.payment3.PaymentManager
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import toast.ToastDuration
import toast.ToastMessage
import toast.ToastState
import java.util.Collections
import kotlinx.coroutines.CoroutineScope

class PaymentRedirectCoordinatorImpl(
    private val backend: BackendApi,
    private val paymentManager: PaymentManager,
    private val resourceProvider: ResourceProvider,
    private val globalCoroutineScope: CoroutineScope,
) : PaymentRedirectCoordinator {
    // `dispatchFlow` carries the [PaymentSetupResult] (.PaymentSetupCompleted / .PaymentSetupFailed) outcome
    // of a payment-setup redirect (Cyrazo / Twint / MobilePay) to its subscribers.
    private val dispatchFlow =
        MutableSharedFlow<PaymentSetupResult>(extraBufferCapacity = 1)
    override val dispatches: SharedFlow<PaymentSetupResult> = dispatchFlow.asSharedFlow()

    // `braintreeReturnFlow` carries raw Braintree return intents.
    private val braintreeReturnFlow =
        MutableSharedFlow<Intent>(extraBufferCapacity = 1)
    override val braintreeReturns: SharedFlow<Intent> = braintreeReturnFlow.asSharedFlow()

    /**
     * Setup ids whose completion is running or has succeeded. Ids leave the set only on backend
     * failure, so a succeeded id is never completed twice while a failed one can be retried.
     */
    private val activeCompletions = Collections.synchronizedSet(mutableSetOf<String>())

    override fun onBraintreePayPalReturn(intent: Intent) {
        // With no collector at call time the intent is dropped rather than held for a later
        // subscriber.
        if (braintreeReturnFlow.subscriptionCount.value == 0) return
        globalCoroutineScope.launch {
            braintreeReturnFlow.emit(intent)
        }
    }

    private suspend fun onCompletedSuccessfully(paymentSetupProvider: PaymentMethodType2) {
        // The refetch runs first, so subscribers receive Completed only after the default payment
        // method was requested again.
        paymentManager.fetchDefaultPaymentMethod()
        dispatch(PaymentSetupResult.PaymentSetupCompleted(paymentSetupProvider))
    }

    override fun onCompletePaymentSetupReturn(
        paymentSetupProvider: String?,
        paymentSetupId: String?,
        verificationCode: String?,
    ) {
        // Example: "twint" maps to TWINT, while "paypal" or null maps to null and the return is
        // ignored without any result.
        val provider =
            when (paymentSetupProvider) {
                "cyrazo_recurring" -> PaymentMethodType2.CYRAZO_RECURRING
                "twint" -> PaymentMethodType2.TWINT
                "mobilepay" -> PaymentMethodType2.MOBILEPAY
                else -> null
            }
        if (provider == null) {
            return
        }
        // Without an id nothing can be completed, so Failed is dispatched at once and
        // activeCompletions is left untouched.
        if (paymentSetupId == null) {
            dispatch(PaymentSetupResult.PaymentSetupFailed(provider))
            return
        }
        // add returns false for an id already present, so a repeated return for the same setup
        // does nothing.
        if (!activeCompletions.add(paymentSetupId)) {
            return
        }

        globalCoroutineScope.launch {
            val setupAttempt =
                when (provider) {
                    // map {} drops each call's payload so every branch has the same type and only
                    // success versus failure matters.
                    PaymentMethodType2.TWINT ->
                        backend.completeTwintSetup(paymentSetupId, verificationCode ?: "").map {}
                    PaymentMethodType2.CYRAZO_RECURRING ->
                        backend.completeCyrazoRecurringSetup(paymentSetupId).map {}
                    PaymentMethodType2.MOBILEPAY ->
                        backend.completeMobilePaySetup(paymentSetupId).map {}
                    // Present so the when covers every value; the mapping above never produces
                    // this provider.
                    PaymentMethodType2.PAYPAL_BRAINTREE -> return@launch
                }

            if (setupAttempt is Result2.Failure) {
                // Freeing the id lets a later return with the same id try the completion again.
                activeCompletions.remove(paymentSetupId)
                dispatch(PaymentSetupResult.PaymentSetupFailed(provider))
                return@launch
            }

            onCompletedSuccessfully(provider)
        }
    }

    private fun dispatch(result: PaymentSetupResult) {
        // Emit to subscribers via a `BufferOverflow.SUSPEND` flow when a subscriber exists.
        if (dispatchFlow.subscriptionCount.value > 0) {
            // Launching keeps dispatch non-suspending, so it can also be called directly from
            // onCompletePaymentSetupReturn.
            globalCoroutineScope.launch {
                dispatchFlow.emit(result)
            }
            return
        }

        // No subscriber is attached to the dispatch flow, so post the success toast directly
        // instead of dropping the completion event.
        if (result is PaymentSetupResult.PaymentSetupCompleted) {
            // A failure with no subscriber shows nothing and is dropped.
            ToastState.show(
                ToastMessage(
                    title = resourceProvider.getString(R.string.paymentMethod_connected_toast),
                    subtitle = null,
                    icon = null,
                ),
                ToastDuration.DURATION_LONG,
            )
        }
    }
}
