/*
 * Drives a pending-payment screen through card verification and payment submission for Stripe,
 * Braintree and Adyen payments. A single State in a MediatorLiveData holds each provider's pending
 * payment, the request id, device data and the current flow step. One-off screen actions go out
 * through uiEvents. Each provider path ends in launchPaymentRequest, which picks the backend call
 * from the payment's use case (deposit, debt or pass purchase) and turns a failure into an
 * exception that carries a retry action. On success it reports the outcome to the pending-payments
 * keeper and closes the screen. The state must be set before any flow runs, because every path
 * reads it as non-null.
 */
package io.bratavo.voi.pendingPayments

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import app.result.Result2
import livedata.update
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.BraintreeManagerFactory
import analytics.EventTracker
import analytics.PaymentEvent as PaymentMethodEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import errors.ErrorsDispatcher
import kotlin.coroutines.CoroutineContext
import pendingpayments.AnalyticsFlow as PendingPaymentKind
import pendingpayment.ShowErrorAction
import pendingpayment.ShowRetryErrorAction
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource as PendingPaymentsKeeper
import app.scope.ScopedViewModel as BaseViewModel
import app.navigation2.AppChecker as AppsInfoProvider
import app.navigation2.Linkable as ErrorViewHandler
import app.resources.ResourceProvider
import app.payment3.DeviceDataTokenKeeper as PaymentDeviceDataTokenKeeper
import app.payment3.StripeClient as PaymentFactory
import app.payment3.PaymentManager
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import payment.PaymentMethodDetails as UserAccount
import payment.PaymentMethodType2 as PaymentMethodType
import payment.PaymentProvider

internal class ThreeDSPaymentViewModel constructor(
    savedStateHandle: SavedStateHandle,
    braintreeManagerFactory: BraintreeManagerFactory,
    val resourceProvider: ResourceProvider,
    internal val paymentManager: PaymentManager,
    internal val pendingPaymentsKeeper: PendingPaymentsKeeper,
    private val paymentFactory: PaymentFactory,
    internal val errorsDispatcher: ErrorsDispatcher,
    internal val eventTracker: EventTracker,
    internal val thirdPartyAppsInfoProvider: AppsInfoProvider,
    uiCoroutineContext: CoroutineContext,
    private val paymentDeviceDataTokenKeeper: PaymentDeviceDataTokenKeeper,
) : BaseViewModel(uiCoroutineContext) {

    internal val _state: MediatorLiveData<State> = MediatorLiveData()
    val state: LiveData<State> = _state
    val uiEvents: SingleLiveEvent<ViewEvent> = SingleLiveEvent(null)
    internal val mutex = Mutex(locked = true)

    /**
     * Read once at construction from the payment methods flow, so later changes to the payment
     * methods are not seen here; null when the flow holds no value.
     */
    val userAccount: UserAccount? = paymentManager.getPaymentMethodsStateFlow().value
    val accountConfig: PaymentMethodType? = userAccount?.paymentMethodType
    /**
     * Defaults to false when the saved state has no entry under IS_FROM_PASS_SUBSCRIPTION; it is
     * read on first access only.
     */
    private val isFromPassSubscription by lazy { savedStateHandle.get<Boolean>(IS_FROM_PASS_SUBSCRIPTION) ?: false }

    /**
     * The token provider reads currentState at the moment Braintree asks for a token. It therefore
     * returns the token of whichever Braintree payment the state holds then, or null when there is
     * none, and it throws if the state is still unset.
     */
    val braintreeManager: BraintreeManagerFactory.BraintreeManager =
        braintreeManagerFactory.create(
            clientTokenProvider = object : BraintreeManagerFactory.BraintreeManager.ClientTokenProvider {
                override val clientToken: String?
                    get() = currentState.braintree3dsPayment?.clientToken
            }
        )

    internal val braintreeCallbacks = object : BraintreeManagerFactory.BraintreeManager.Callbacks {
        // Moves the screen to FINISH_SETUP before submitting. If the state has no Braintree
        // payment, or its use case is none of the three handled kinds, nothing is submitted after
        // the step change.
        override fun onSuccess(paymentNonce: BraintreeManagerFactory.BraintreeManager.PaymentNonce) {
            setFlowStep(FlowStep.FINISH_SETUP)
            val payment = currentState.braintree3dsPayment

            payment?.let {
                val nonce = paymentNonce.nonce
                when (payment.paymentUseCase) {
                    // Braintree passes its nonce second and the request third.
                    PendingPaymentKind.DEPOSIT -> launchPaymentRequest { paymentManager.payDeposit(it.chargeId, nonce, currentState.requestId, null) }
                    PendingPaymentKind.DEBT -> launchPaymentRequest { paymentManager.payDebt(it.chargeId, nonce, currentState.requestId, null) }
                    // Pass purchases also send the stored device data (empty when none was
                    // captured) and an empty string in the last slot.
                    PendingPaymentKind.VOI_PASS_PURCHASE -> launchPaymentRequest { paymentManager.purchasePass(it.chargeId, nonce, currentState.requestId, currentState.deviceData.orEmpty(), "") }
                    else -> Unit
                }
            }
        }

        // Wrapped as ThreeDSException, which handleError answers with a plain error action and no
        // retry.
        override fun onFailure(e: Exception) {
            handleError(ThreeDSPaymentException.ThreeDSException(e))
        }
    }

    // The state is always set before any of the flows read it
    private val currentState: State
        get() = _state.value ?: error("state value cannot be null")

    /**
     * Only an account whose provider is explicitly not business yields PersonalAccount. When
     * userAccount is null, business is null rather than false, so BusinessAccount is sent, the
     * same as for a business provider.
     */
    fun updateAccountType() {
        val business = userAccount?.run { paymentProvider == PaymentProvider.VOI_FOR_BUSINESS }

        if (business == false) {
            uiEvents.value = ViewEvent.PersonalAccount
        } else {
            uiEvents.value = ViewEvent.BusinessAccount
        }
    }

    /**
     * Picks the error action by exception type and stores it through ErrorStateUpdate; every
     * branch returns true.
     */
    override fun handleError(exception: Throwable): Boolean {
        when (exception) {
            is ThreeDSPaymentException.InvalidSuccessStatus -> {
                // Retry restarts card confirmation with the Stripe payment held in state at retry
                // time; if there is no Stripe payment then, the retry does nothing.
                _state.update(block = 
                    ErrorStateUpdate(
                        action = ShowRetryErrorAction(this) {
                            currentState.stripe3dsPayment?.let {
                                startCardConfirmation(
                                    clientSecret = it.clientSecret,
                                    stripeAccount = it.stripeAccount
                                )
                            }
                        }
                    )
                )
            }
            is ThreeDSPaymentException.InvalidBackendValidation -> {
                // Other, connection and unexpected backend failures reuse the retry action built
                // in launchPaymentRequest. Any other BackendException gets an error action without
                // retry.
                when (exception.backendException) {
                    is BackendOtherException,
                    is BackendConnectionException,
                    is UnexpectedBackendException -> {
                        _state.update(block = 
                            ErrorStateUpdate(
                                action = ShowRetryErrorAction(this, exception.retryAction)
                            )
                        )
                    }
                    else -> {
                        _state.update(block = 
                            ErrorStateUpdate(
                                action = ShowErrorAction(this)
                            )
                        )
                    }
                }
            }
            is ThreeDSPaymentException.StripeApiCallbackException -> {
                _state.update(block = 
                    ErrorStateUpdate(
                        action = ShowErrorAction(this)
                    )
                )
            }
            is ThreeDSPaymentException.ThreeDSException -> {
                _state.update(block = 
                    ErrorStateUpdate(
                        action = ShowErrorAction(this)
                    )
                )
            }
            else -> {
                // Unrecognised exceptions are the only ones also dispatched as non-fatal errors.
                _state.update(block = 
                    ErrorStateUpdate(
                        action = ShowErrorAction(this)
                    )
                )

                val appError = NonFatalError.UnexpectedThreeDSPaymentException(exception)
                errorsDispatcher.dispatch(appError)
            }
        }
        return true
    }

    /**
     * Besides the step, this always turns on processing mode and clears any error view, which is
     * how a retry dismisses the previous error. It throws if the state is null.
     */
    internal fun setFlowStep(flowStep: FlowStep) {
        _state.update {
            it!!.copy(
                inProcessingMode = true,
                errorViewHandler = null,
                flowStep = flowStep
            )
        }
    }

    /**
     * The order is: flow step, then device data, then the UI event, then analytics.
     */
    internal fun startCardConfirmation(clientSecret: String, stripeAccount: String?) {
        setFlowStep(FlowStep.CONNECT_TO_BANK)

        _state.update {
            val viewState = it!!
            // The token replaces deviceData even when the keeper returns null, which clears any
            // earlier value.
            val paymentDeviceDataToken = paymentDeviceDataTokenKeeper.getToken()

            viewState.copy(deviceData = paymentDeviceDataToken?.token)
        }

        uiEvents.value = ViewEvent.StartPaymentConfirmationWithCard(
            clientSecret = clientSecret,
            stripeAccount = stripeAccount
        )

        // Analytics is tracked only when the state holds a Stripe payment. clientSecret and
        // stripeAccount come from the caller and are not checked against that payment.
        val paymentMethodType = currentState.stripe3dsPayment?.paymentUseCase
        if (paymentMethodType != null) {
            eventTracker.track(
                PaymentMethodEvent("card", "stripe", paymentMethodType)
            )
        }
    }

    /**
     * Submits the confirmed Stripe payment for its use case. Without a Stripe payment in state,
     * only the flow step changes.
     */
    internal fun submitStripeNonce() {
        setFlowStep(FlowStep.FINISH_SETUP)
        val stripe3dsPayment = currentState.stripe3dsPayment
        if (stripe3dsPayment != null) {
            // stripeAccount goes in the last argument, and the payment intent takes the slot where
            // Braintree puts its nonce.
            val nonce = stripe3dsPayment.stripeAccount
            val clientSecret = stripe3dsPayment.clientSecret
            val paymentId = stripe3dsPayment.paymentIntentId
            val requestId = currentState.requestId

            when (stripe3dsPayment.paymentUseCase) {
                PendingPaymentKind.DEPOSIT -> launchPaymentRequest { paymentManager.payDeposit(clientSecret, paymentId, requestId, nonce) }
                PendingPaymentKind.DEBT -> launchPaymentRequest { paymentManager.payDebt(clientSecret, paymentId, requestId, nonce) }
                PendingPaymentKind.VOI_PASS_PURCHASE -> launchPaymentRequest { paymentManager.purchasePass(clientSecret, paymentId, requestId, currentState.deviceData.orEmpty(), nonce.orEmpty()) }
                else -> Unit
            }
        }
    }

    /**
     * Runs request in the view model's coroutine scope. A Failure is rewrapped as
     * InvalidBackendValidation, whose retry action reapplies the current flow step and launches
     * the same request again. Each retry therefore wraps its own failure the same way.
     */
    internal fun launchPaymentRequest(request: suspend () -> Result2<*>) {
        launch {
            val asyncResult = request()
                .let { if (it !is Result2.Failure) it else Result2.failure(
                    ThreeDSPaymentException.InvalidBackendValidation(
                        backendException = it.error as BackendException,
                        retryAction = {
                            currentState.flowStep?.let { setFlowStep(it) }
                            launchPaymentRequest(request)
                        }
                    )
                ) }

            // Throws on failure, so neither the toast nor finishPendingPayments runs for a failed
            // request.
            asyncResult.getOrThrow()

            // The success toast depends only on the Stripe payment, so a Braintree or Adyen debt
            // payment closes without it.
            if (currentState.stripe3dsPayment?.paymentUseCase == PendingPaymentKind.DEBT) {
                uiEvents.value = ViewEvent.ShowToast(
                    title = resourceProvider.getString(R.string.parking_fine_landing_view_success_payment_title),
                    message = resourceProvider.getString(R.string.pending_payment_view_success_message)
                )
            }

            // Reached only after a successful request, so the keeper is told success and the
            // screen closes.
            finishPendingPayments(success = true)
        }
    }

    /**
     * The Adyen redirect result that the app's return link handed in: the payment is confirmed
     * with it.
     */
    internal fun onPaymentResultChanged(result: PendingPaymentsKeeper.ActionResult) {
        // Any other result type, or no Adyen payment in state, is ignored.
        val payment = currentState.adyenPayment
        if (result is PendingPaymentsKeeper.ActionResult.AdyenRedirectResult && payment != null) {
            pendingPaymentsKeeper.reset()
            setFlowStep(FlowStep.FINISH_SETUP)
            // An absent result value is sent as an empty string.
            launchPaymentRequest { SubmitAdyenRedirectResultWithTypeAction(this, payment, result.resultValue.orEmpty())() }
        }
    }

    /**
     * Reports the outcome once for each provider payment present in state, all under the same
     * requestId, then closes the screen whatever the outcome. For example, a state with only a
     * Stripe debt leads to one updateDebtStatus call with the DEBT use case.
     */
    internal fun finishPendingPayments(success: Boolean) {
        currentState.stripe3dsPayment?.let { pendingPaymentsKeeper.updateDebtStatus(currentState.requestId, success, it.paymentUseCase) }
        currentState.braintree3dsPayment?.let { pendingPaymentsKeeper.updateDebtStatus(currentState.requestId, success, it.paymentUseCase) }
        currentState.adyenPayment?.let { pendingPaymentsKeeper.updateDebtStatus(currentState.requestId, success, it.paymentUseCase) }

        uiEvents.value = ViewEvent.CloseScreen
    }

    /**
     * The three payment fields are read independently, and each flow acts only on the field for
     * its own provider. requestId is non-null and is sent with every payment request and status
     * update.
     */
    data class State internal constructor(
        val inProcessingMode: Boolean,
        val stripe3dsPayment: PendingPayment.Stripe3dsPayment?,
        val braintree3dsPayment: PendingPayment.Braintree3dsPayment?,
        val adyenPayment: PendingPayment.AdyenPayment?,
        val deviceData: String?,
        val requestId: String,
        val errorViewHandler: ErrorViewHandler?,
        val flowStep: FlowStep?,
        val isGooglePayReady: Boolean?
    )

    sealed class ViewEvent {
        object Idle : ViewEvent()
        data class ShowToast(val title: String, val message: String) : ViewEvent()
        object Completed : ViewEvent()
        object CloseScreen : ViewEvent()
        data class InvokeExternalUri(val uri: String) : ViewEvent()
        data class Initiate3DSVerification(val requestParameters: BraintreeManagerFactory.ThreeDSRequest.Parameters) : ViewEvent()
        object PersonalAccount : ViewEvent()
        object BusinessAccount : ViewEvent()
        data class ShowErrorDialog(val title: Int, val message: Int) : ViewEvent()
        data class ShowThirdPartyAppMissingDialog(val message: String) : ViewEvent()
        data class StartPaymentConfirmationWithCard(val clientSecret: String, val stripeAccount: String?) : ViewEvent()
        data class StartPaymentConfirmationWithGooglePay(val clientSecret: String) : ViewEvent()
    }

    /**
     * InvalidBackendValidation carries the retry action, and handleError decides from the backend
     * exception type whether to offer it.
     */
    internal sealed class ThreeDSPaymentException : Exception() {
        data class ThreeDSException(val exception: Exception) : ThreeDSPaymentException()
        data class StripeApiCallbackException(val exception: Exception) : ThreeDSPaymentException()
        object InvalidSuccessStatus : ThreeDSPaymentException()
        data class InvalidBackendValidation(val backendException: BackendException, val retryAction: () -> Unit) : ThreeDSPaymentException()
    }

    /**
     * Each step carries the string resource for its title, exposed through getTitleRes.
     */
    internal enum class FlowStep(@StringRes private val titleRes: Int) {
        CONNECT_TO_BANK(R.string.pending_payment_flow_step_card_confirmation),
        FINISH_SETUP(R.string.pending_payment_flow_step_finish_setup);

        fun getTitleRes() = titleRes
    }

    companion object {
        /**
         * Key under which the saved state holds the pass-subscription flag read by
         * isFromPassSubscription.
         */
        const val IS_FROM_PASS_SUBSCRIPTION = "IS_FROM_PASS_SUBSCRIPTION"
    }
}
