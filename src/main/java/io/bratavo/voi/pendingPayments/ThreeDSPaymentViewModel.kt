package io.bratavo.voi.pendingPayments

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import asyncresult.AsyncResult
import extensions.handleResult
import extensions.update
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.BraintreeManagerFactory
import analytics.EventTracker
import analytics.PaymentMethodEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import errors.ErrorsDispatcher
import kotlin.coroutines.CoroutineContext
import pendingpayment.PendingPaymentKind
import pendingpayment.ShowErrorAction
import pendingpayment.ShowRetryErrorAction
import app.scope.ScopedViewModel as BaseViewModel
import uicommon.AppsInfoProvider
import app.login.emailtokenvalidation.ErrorViewHandler
import app.resources.ResourceProvider
import payment.PaymentDeviceDataTokenKeeper
import payment.PaymentFactory
import app.payment3.PaymentManager
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import account.AccountKind
import account.AccountType
import account.PaymentMethodType
import account.UserAccount

internal class ThreeDSPaymentViewModel constructor(
    savedStateHandle: SavedStateHandle,
    braintreeManagerFactory: BraintreeManagerFactory,
    private val resourceProvider: ResourceProvider,
    private val paymentManager: PaymentManager,
    private val pendingPaymentsKeeper: PendingPaymentsKeeper,
    private val paymentFactory: PaymentFactory,
    private val errorsDispatcher: ErrorsDispatcher,
    private val eventTracker: EventTracker,
    private val thirdPartyAppsInfoProvider: AppsInfoProvider,
    uiCoroutineContext: CoroutineContext,
    private val paymentDeviceDataTokenKeeper: PaymentDeviceDataTokenKeeper,
) : BaseViewModel(uiCoroutineContext) {

    private val _state: MediatorLiveData<State> = MediatorLiveData()
    internal val state: LiveData<State> = _state
    internal val uiEvents: SingleLiveEvent<ViewEvent> = SingleLiveEvent(null)
    /**
     * Created already locked, so any caller of lock() suspends until unlock() is called.
     */
    internal val mutex = Mutex(locked = true)

    /**
     * Read once at construction from the LiveData's current value, so it is null if the account
     * has not loaded yet, and later account changes are not seen.
     */
    private val userAccount: UserAccount? = paymentManager.getUserAccountLiveData().value
    private val accountConfig: PaymentMethodType? = userAccount?.accountConfig
    /**
     * Defaults to false when the key is absent from the saved state.
     */
    private val isFromPassSubscription by lazy { savedStateHandle.get<Boolean>(IS_FROM_PASS_SUBSCRIPTION) ?: false }

    val braintreeManager: BraintreeManagerFactory.BraintreeManager =
        braintreeManagerFactory.create(
            clientTokenProvider = object : BraintreeManagerFactory.BraintreeManager.ClientTokenProvider {
                // Read from the state on every access, so it follows the current Braintree
                // payment. It throws if the state has not been set yet.
                override val clientToken: String?
                    get() = currentState.braintree3dsPayment?.clientToken
            }
        )

    internal val braintreeCallbacks = object : BraintreeManagerFactory.BraintreeManager.Callbacks {
        override fun onSuccess(paymentNonce: BraintreeManagerFactory.BraintreeManager.PaymentNonce) {
            // Entering processing mode and clearing any error view comes before the request
            // starts, so a failure arriving later replaces this state.
            setFlowStep(FlowStep.FINISH_SETUP)
            val payment = currentState.braintree3dsPayment

            payment?.let {
                val nonce = paymentNonce.nonce
                when (payment.kind) {
                    // Braintree passes its nonce second and null third. The Stripe path in
                    // submitStripeNonce uses the opposite layout.
                    PendingPaymentKind.DEPOSIT -> launchPaymentRequest { paymentManager.payDeposit(it.clientSecret, nonce, null, currentState.requestId) }
                    PendingPaymentKind.DEBT -> launchPaymentRequest { paymentManager.payDebt(it.clientSecret, nonce, null, currentState.requestId) }
                    PendingPaymentKind.VOI_PASS_PURCHASE -> launchPaymentRequest { paymentManager.purchasePass(it.clientSecret, nonce, null, currentState.requestId, currentState.deviceData) }
                    else -> Unit
                }
            }
        }

        override fun onFailure(e: Exception) {
            handleError(ThreeDSPaymentException.ThreeDSException(e))
        }
    }

    // The state is always set before any of the flows read it
    private val currentState: State
        get() = _state.value ?: error("state value cannot be null")

    /**
     * A null account gives a null type, which falls through to BusinessAccount. Only an explicit
     * PERSONAL type yields PersonalAccount.
     */
    fun updateAccountType() {
        val accountType = userAccount?.run {
            if (accountKind == AccountKind.VOI_FOR_BUSINESS) AccountType.BUSINESS else AccountType.PERSONAL
        }

        if (accountType == AccountType.PERSONAL) {
            uiEvents.value = ViewEvent.PersonalAccount
        } else {
            uiEvents.value = ViewEvent.BusinessAccount
        }
    }

    /**
     * Only InvalidSuccessStatus and connection-type backend failures offer a retry. Only
     * unrecognised throwables are reported as non-fatal errors.
     */
    override fun handleError(exception: Throwable): Boolean {
        when (exception) {
            is ThreeDSPaymentException.InvalidSuccessStatus -> {
                _state.update(
                    ErrorStateUpdate(
                        action = ShowRetryErrorAction(this) {
                            // The retry reruns card confirmation from whatever Stripe payment is
                            // in the state at tap time. It does nothing if there is none.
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
                // Other, connection and unexpected backend errors get a retry that replays the
                // same request. Any other BackendException gets a plain error.
                when (exception.backendException) {
                    is BackendOtherException,
                    is BackendConnectionException,
                    is UnexpectedBackendException -> {
                        _state.update(
                            ErrorStateUpdate(
                                action = ShowRetryErrorAction(this, exception.retryAction)
                            )
                        )
                    }
                    else -> {
                        _state.update(
                            ErrorStateUpdate(
                                action = ShowErrorAction(this)
                            )
                        )
                    }
                }
            }
            is ThreeDSPaymentException.StripeApiCallbackException -> {
                _state.update(
                    ErrorStateUpdate(
                        action = ShowErrorAction(this)
                    )
                )
            }
            is ThreeDSPaymentException.ThreeDSException -> {
                _state.update(
                    ErrorStateUpdate(
                        action = ShowErrorAction(this)
                    )
                )
            }
            else -> {
                _state.update(
                    ErrorStateUpdate(
                        action = ShowErrorAction(this)
                    )
                )

                val appError = NonFatalError.UnexpectedThreeDSPaymentException(exception)
                errorsDispatcher.dispatch(appError)
            }
        }
        // Every throwable is reported as handled.
        return true
    }

    private fun setFlowStep(flowStep: FlowStep) {
        _state.update {
            // Requires the state to be set; the !! throws otherwise.
            it!!.copy(
                inProcessingMode = true,
                errorViewHandler = null,
                flowStep = flowStep
            )
        }
    }

    internal fun startCardConfirmation(clientSecret: String, stripeAccount: String?) {
        setFlowStep(FlowStep.CONNECT_TO_BANK)

        _state.update {
            val viewState = it!!
            // The device data is captured now so the later pass purchase sends the same value. A
            // missing token leaves deviceData null.
            val paymentDeviceDataToken = paymentDeviceDataTokenKeeper.getToken()

            viewState.copy(deviceData = paymentDeviceDataToken?.deviceData)
        }

        uiEvents.value = ViewEvent.StartPaymentConfirmationWithCard(
            clientSecret = clientSecret,
            stripeAccount = stripeAccount
        )

        // Analytics are tracked only when a Stripe payment is present.
        val paymentMethodType = currentState.stripe3dsPayment?.kind
        if (paymentMethodType != null) {
            eventTracker.track(
                PaymentMethodEvent(
                    method = "card",
                    provider = "stripe",
                    type = paymentMethodType
                )
            )
        }
    }

    internal fun submitStripeNonce() {
        setFlowStep(FlowStep.FINISH_SETUP)
        val stripe3dsPayment = currentState.stripe3dsPayment
        if (stripe3dsPayment != null) {
            // stripeAccount goes in the third argument, and paymentId takes the slot where
            // Braintree puts its nonce.
            val nonce = stripe3dsPayment.stripeAccount
            val clientSecret = stripe3dsPayment.clientSecret
            val paymentId = stripe3dsPayment.paymentId
            val requestId = currentState.requestId

            when (stripe3dsPayment.kind) {
                PendingPaymentKind.DEPOSIT -> launchPaymentRequest { paymentManager.payDeposit(clientSecret, paymentId, nonce, requestId) }
                PendingPaymentKind.DEBT -> launchPaymentRequest { paymentManager.payDebt(clientSecret, paymentId, nonce, requestId) }
                PendingPaymentKind.VOI_PASS_PURCHASE -> launchPaymentRequest { paymentManager.purchasePass(clientSecret, paymentId, nonce, requestId, currentState.deviceData) }
                else -> Unit
            }
        }
    }

    /**
     * The request lambda is kept so a retry can run it again unchanged.
     */
    internal fun launchPaymentRequest(request: suspend () -> AsyncResult<Unit, BackendException>) {
        launch {
            val asyncResult = request()
                .mapFailure { exception ->
                    ThreeDSPaymentException.InvalidBackendValidation(
                        backendException = exception,
                        retryAction = {
                            currentState.flowStep?.let { setFlowStep(it) }
                            launchPaymentRequest(request)
                        }
                    )
                }

            asyncResult.handleResult()

            // Only a Stripe debt shows the success toast; a Braintree debt closes without one.
            if (currentState.stripe3dsPayment?.kind == PendingPaymentKind.DEBT) {
                uiEvents.value = ViewEvent.ShowToast(
                    title = resourceProvider.getString(R.string.parking_fine_landing_view_success_payment_title),
                    message = resourceProvider.getString(R.string.pending_payment_view_success_message)
                )
            }

            finishPendingPayments(success = true)
        }
    }

    private fun finishPendingPayments(success: Boolean) {
        // Every payment present in the state is marked with the same requestId and outcome before
        // the screen closes.
        currentState.stripe3dsPayment?.let { pendingPaymentsKeeper.updateStatus(currentState.requestId, success, it.kind) }
        currentState.braintree3dsPayment?.let { pendingPaymentsKeeper.updateStatus(currentState.requestId, success, it.kind) }
        currentState.adyenPayment?.let { pendingPaymentsKeeper.updateStatus(currentState.requestId, success, it.kind) }

        uiEvents.value = ViewEvent.CloseScreen
    }

    /**
     * requestId is shared by all three providers and is never null. At most the provider fields
     * set here are acted on by the flows above.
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

    internal sealed class ThreeDSPaymentException : Exception() {
        data class ThreeDSException(val exception: Exception) : ThreeDSPaymentException()
        data class StripeApiCallbackException(val exception: Exception) : ThreeDSPaymentException()
        object InvalidSuccessStatus : ThreeDSPaymentException()
        data class InvalidBackendValidation(val backendException: BackendException, val retryAction: () -> Unit) : ThreeDSPaymentException()
    }

    /**
     * Each step carries the title resource shown while it runs.
     */
    internal enum class FlowStep(@StringRes private val titleRes: Int) {
        CONNECT_TO_BANK(R.string.pending_payment_flow_step_card_confirmation),
        FINISH_SETUP(R.string.pending_payment_flow_step_finish_setup);

        fun getTitleRes() = titleRes
    }

    companion object {
        /**
         * Key read from the SavedStateHandle; a missing value counts as false.
         */
        const val IS_FROM_PASS_SUBSCRIPTION = "IS_FROM_PASS_SUBSCRIPTION"
    }
}
