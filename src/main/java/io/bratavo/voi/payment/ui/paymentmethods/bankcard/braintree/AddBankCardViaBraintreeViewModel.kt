/*
 * Drives a screen that adds a bank card through Braintree, holding all screen data in one
 * immutable State that is replaced by copies inside a MediatorLiveData, while one-off UI commands
 * go out through a separate single-event stream. User info from the repository is merged into that
 * state as it arrives. A Braintree listener receives payment nonces and failures, and the
 * Braintree manager reads its client token from the current state on each request. Failures reach
 * handleError, which logs an analytics event and then either sets an error handler in the state or
 * emits an error dialog.
 */
package io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree

import app.scope.ScopedViewModel as BaseViewModel
import Cb.IdGenerator
import app.resources.ResourceProvider
import errors.ErrorsDispatcher
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import app.payment3.PaymentManager
import Yi.CardDetails
import Yi.PaymentMethodType
import payment.PaymentProvider
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.braintreepayments.api.ErrorWithResponse
import app.user.UserInfoRepository
import app.login.emailtokenvalidation.ErrorViewHandler
import ej.UserInfoMapper
import hi.GeoData
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.AddBankCardViaBraintreeViewModel.AddBankCardExceptions.AddPaymentMethodFailure
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.AddBankCardViaBraintreeViewModel.AddBankCardExceptions.CardFailure
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.AddBankCardViaBraintreeViewModel.AddBankCardExceptions.RetryableFailure
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.AddBankCardViaBraintreeViewModel.AddBankCardExceptions.SetupClientTokenFailure
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.BraintreeManagerFactory.BraintreeManager.BraintreeListener
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.BraintreeManagerFactory.BraintreeManager.ClientTokenProvider
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.BraintreeManagerFactory.BraintreeManager.PaymentNonce
import io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.BraintreeManagerFactory.ThreeDSecureVerification.RequestParameters
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import analytics.ErrorEvent
import analytics.EventTracker
import app.backend.apicall.BackendErrorResourceProvider

class AddBankCardViaBraintreeViewModel(
    braintreeManagerFactory: BraintreeManagerFactory,
    private val backend: BackendApi,
    private val userInfoRepository: UserInfoRepository,
    private val paymentManager: PaymentManager,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val resourceProvider: ResourceProvider,
    private val eventTracker: EventTracker,
    private val errorsDispatcher: ErrorsDispatcher,
    private val geoData: GeoData,
    private val uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Seeded before any source is attached, so the value is never null and getState() cannot fail
     * after construction; id is generated once per view model and tags every error event.
     */
    private val state = MediatorLiveData<State>().apply {
        value = State(
            errorViewHandler = null,
            flowStep = null,
            setupIntentId = null,
            deviceData = null,
            isCardFormValid = false,
            cardDetails = null,
            clientToken = null,
            id = IdGenerator.generateAddPaymentMethodId(),
            userName = null,
        )

        // Each emission of the user info stream is handed to UserInfoMapper, which receives this
        // MediatorLiveData.
        addSource(userInfoRepository.userInfo, UserInfoMapper(this))
    }

    val stateLiveData: LiveData<State> = state

    /**
     * Commands such as dialogs or navigation go here rather than into State, so that a
     * re-subscribing observer is not given them a second time.
     */
    private val actions = SingleLiveEvent<ViewAction>()

    val actionsLiveData: SingleLiveEvent<ViewAction> = actions

    private val listener = object : BraintreeListener {
        // Called outside a coroutine, so a coroutine is launched on this view model's scope, which
        // uses uiCoroutineContext, to run the suspending handler.
        override fun onPaymentNonce(nonce: PaymentNonce) {
            launch {
                handlePaymentNonce(nonce)
            }
        }

        override fun onFailure(exception: Exception) {
            errorsDispatcher.dispatch(NonFatalError.ErrorUpgradingBraintreeNonceTo3DS(exception))

            // Only ErrorWithResponse has a status code to match; for example statusCode 422 gives
            // CARD_NOT_SUPPORTED, while 500 or any other exception type gives UNKNOWN.
            val errorCode =
                if (exception is ErrorWithResponse) CardErrorCode.values()
                    .firstOrNull { it.code == exception.statusCode } ?: CardErrorCode.UNKNOWN
                else CardErrorCode.UNKNOWN

            val newState = state.value?.copy(
                errorViewHandler = CardErrorViewHandler(this@AddBankCardViaBraintreeViewModel, errorCode),
            )
            // State is a data class, so this compares field by field and skips emitting an
            // identical value to observers.
            if (state.value != newState) state.value = newState
        }
    }

    /**
     * The token is read from the state each time the manager asks, so a token stored after
     * construction is still picked up.
     */
    private val braintreeManager = braintreeManagerFactory.create(object : ClientTokenProvider {
        override fun getClientToken(): String? = getState().clientToken
    })

    /**
     * Every error is tracked first with the current attempt id, then routed by type; true means it
     * was handled here.
     */
    override fun handleError(error: Throwable): Boolean = with(getState()) {
        eventTracker.track(
            ErrorEvent(
                addPaymentMethodId = id,
                paymentMethodType = PaymentMethodType.BANK_CARD,
                paymentProvider = PaymentProvider.BRAINTREE,
                errorMessage = error.toString(),
            ),
        )

        when (error) {
            // The three object failures are matched by identity, since each is a singleton.
            SetupClientTokenFailure -> {
                val newState = state.value?.copy(
                    errorViewHandler = ResourceErrorViewHandler(this@AddBankCardViaBraintreeViewModel, 2132082784),
                )
                if (state.value != newState) state.value = newState
            }
            CardFailure -> actions.value = ViewAction.ShowErrorDialog(
                title = resourceProvider.getString(2132085929),
                message = resourceProvider.getString(2132085930),
            )
            AddPaymentMethodFailure -> {
                val newState = state.value?.copy(
                    errorViewHandler = ResourceErrorViewHandler(this@AddBankCardViaBraintreeViewModel, 2132082782),
                )
                if (state.value != newState) state.value = newState
            }
            is RetryableFailure -> {
                val newState = state.value?.copy(
                    errorViewHandler = RetryErrorViewHandler(this@AddBankCardViaBraintreeViewModel, error),
                )
                if (state.value != newState) state.value = newState
            }
            else -> {
                // Any other error gets the same generic dialog as CardFailure and is also reported
                // as non-fatal.
                actions.value = ViewAction.ShowErrorDialog(
                    title = resourceProvider.getString(2132085929),
                    message = resourceProvider.getString(2132085930),
                )
                errorsDispatcher.dispatch(NonFatalError.BankCardAdditionError(error))
                // Returning false leaves the error marked as not handled here.
                return false
            }
        }

        return true
    }

    /**
     * Gives a non-null State, throwing IllegalStateException only if the value was cleared.
     */
    private fun getState(): State =
        state.value ?: error("State should be initialized.")

    /**
     * Replaced as a whole via copy(); null fields mean that step of the flow has not produced a
     * value yet.
     */
    data class State(
        val id: String,
        val userName: String?,
        val flowStep: FlowStep?,
        val errorViewHandler: ErrorViewHandler?,
        val setupIntentId: String?,
        val deviceData: String?,
        val isCardFormValid: Boolean,
        val cardDetails: CardDetails?,
        val clientToken: String?,
    )

    /**
     * Each step carries the string resource id of its title.
     */
    enum class FlowStep(@StringRes val titleRes: Int) {
        GATHER_INFORMATION(2132082785),
        CONNECT_TO_BANK(2132082777),
        FINISH_SETUP(2132082783),
    }

    /**
     * code is compared with the HTTP status of a Braintree ErrorWithResponse; UNKNOWN uses -1,
     * which no HTTP status equals, so only the fallback in onFailure selects it.
     */
    enum class CardErrorCode(val code: Int) {
        UNKNOWN(-1),
        CARD_NOT_SUPPORTED(422),
    }

    sealed class ViewAction {
        object Close : ViewAction()
        object Submit : ViewAction()
        object Cancel : ViewAction()
        object NavigateBack : ViewAction()
        object Completed : ViewAction()
        object ShowSuccess : ViewAction()

        /**
         * Title and message are passed as resolved strings, not resource ids.
         */
        data class ShowErrorDialog(val title: String, val message: String) : ViewAction()
        data class Initiate3DSVerification(val requestParameters: RequestParameters) : ViewAction()
    }

    /**
     * Extends Exception so these cases can travel through handleError like any other Throwable.
     */
    sealed class AddBankCardExceptions : Exception() {
        object SetupClientTokenFailure : AddBankCardExceptions()
        object AddPaymentMethodFailure : AddBankCardExceptions()
        object CardFailure : AddBankCardExceptions()
        /**
         * Data class equality compares retry by reference, so two failures with separate lambdas
         * are unequal and each one updates the state.
         */
        data class RetryableFailure(
            val exception: BackendException?,
            val retry: () -> Unit,
        ) : AddBankCardExceptions()
    }
}
