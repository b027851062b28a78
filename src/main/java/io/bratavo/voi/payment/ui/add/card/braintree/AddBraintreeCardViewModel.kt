package io.bratavo.voi.payment.ui.add.card.braintree

import androidx.annotation.StringRes
import androidx.lifecycle.asFlow
import analytics.EventTracker
import app.geo.AreaStatusProvider
import app.payment2.CardNonce
import app.payment2.NonceFetcher
import app.payment2.ThreeDsApi
import app.payment3.PaymentManager
import app.resources.ResourceProvider
import app.result.Result2
import app.scope.ScopedViewModel
import app.user.UserInfoRepository
import errors.ErrorReporter
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import payment.CardDetails

/**
 * The Braintree card screen's view model, written from its callers in this package (the form,
 * progress and error contents, the nonce callback and the coroutines it runs). It starts the card
 * setup in the rider's zone (setup intent and client token) and collects the device data, then
 * shows the form; submitting tokenizes the card, hands the nonce to the host's 3-D Secure check
 * ([ViewEvent.SubmitNonce]) and completes the setup with the checked nonce.
 */
class AddBraintreeCardViewModel(
    val backendApi: BackendApi,
    private val geoData: AreaStatusProvider,
    val paymentManager: PaymentManager,
    val userRepository: UserInfoRepository,
    val nonceFetcher: NonceFetcher,
    val resourceProvider: ResourceProvider,
    val analyticsTracker: EventTracker,
    val errorReporter: ErrorReporter,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    val uiState = MutableStateFlow<CardState>(CardState.ProgressState(ProcessStep.GATHER_INFORMATION))
    val events = MutableSharedFlow<ViewEvent>(extraBufferCapacity = 8)

    /** The last valid details the form gave. */
    var cardDetails: CardDetails? = null
    var onClose: (() -> Unit)? = null

    /** The setup intent of this attempt, from the setup call. */
    var merchantAccountId: String? = null
    var deviceSessionId: String? = null
    val customerId: String = UUID.randomUUID().toString()
    private var clientToken: String? = null
    private var retry: (() -> Unit)? = null

    init {
        launch { userRepository.getProfile().asFlow().collect(FormStateCollector(this@AddBraintreeCardViewModel)) }
        beginSetup()
    }

    private fun beginSetup() {
        launch {
            updateStep(ProcessStep.GATHER_INFORMATION)
            val zoneId = geoData.getState().value?.zoneId
            if (zoneId == null) {
                errorReporter.report(NonFatalError.MissingZoneId(NonFatalError.ZoneIdSource.ADD_CARD_VIA_BRAINTREE))
                throw AddBankCardExceptions.SetupClientTokenFailure
            }
            val setup = when (val result = backendApi.beginBraintreeCardSetup(zoneId)) {
                is Result2.Success -> result.value
                is Result2.Failure -> throw AddBankCardExceptions.RetryableFailure(result.error) { beginSetup() }
            }
            merchantAccountId = setup.setupIntentId
            clientToken = setup.clientToken
            deviceSessionId = nonceFetcher.fetchNonce(setup.clientToken)
            uiState.value = CardState.FormState(name = userRepository.getProfile().value?.name, isValid = false)
        }
    }

    /** The form's submit: tokenizes the entered card and asks for the 3-D Secure check. */
    fun submit() {
        launch { FetchNonceTokenCoroutine(this@AddBraintreeCardViewModel, requireNotNull(clientToken))() }
    }

    fun submitNonce(nonce: CardNonce) {
        launch { SubmitNonceCoroutine(this@AddBraintreeCardViewModel, nonce)() }
    }

    /** The error screen's Retry: runs the step that failed again. */
    fun onRetry() {
        retry?.invoke()
    }

    fun updateStep(step: ProcessStep) {
        uiState.value = CardState.ProgressState(step)
    }

    override fun handleError(exception: Throwable): Boolean {
        val action = when (exception) {
            is AddBankCardExceptions.RetryableFailure -> ErrorAction.Retry.also { retry = exception.retry }
            AddBankCardExceptions.SetupClientTokenFailure, AddBankCardExceptions.AddPaymentMethodFailure -> ErrorAction.Dismiss
            // The card itself was refused (tokenizing or missing details): back to the form.
            else -> ErrorAction.ReturnToForm.also { errorReporter.report(NonFatalError.BankCardAdditionError(exception)) }
        }
        uiState.value = CardState.ErrorState(
            title = resourceProvider.getString(R.string.payment_method_error_title_something_went_wrong),
            subtitle = resourceProvider.getString(R.string.payment_method_error_subtitle_placeholder),
            buttonText = resourceProvider.getString(R.string.generic_try_again),
            errorAction = action,
        )
        return true
    }

    sealed class CardState {
        data class FormState(val name: String?, val isValid: Boolean) : CardState()
        data class ProgressState(val step: ProcessStep) : CardState()
        data class ErrorState(val title: String, val subtitle: String, val buttonText: String, val errorAction: ErrorAction?) : CardState()
    }

    enum class ProcessStep(@StringRes val textRes: Int) {
        GATHER_INFORMATION(R.string.loading),
        CONNECT_TO_BANK(R.string.connecting_to_bank),
        FINISH_SETUP(R.string.finishing_setup),
    }

    enum class ErrorAction { Retry, Dismiss, ReturnToForm }

    /** Gateway refusals by HTTP status; UNKNOWN (-1) matches none. */
    enum class CardErrorKind(val code: Int) {
        UNKNOWN(-1),
        CARD_NOT_SUPPORTED(422),
    }

    sealed class ViewEvent {
        data class SubmitNonce(val requestParameters: ThreeDsApi.RequestParameters) : ViewEvent()
        data object SetupFinished : ViewEvent()
        data object ErrorActionClicked : ViewEvent()
        data object ExitConfirmed : ViewEvent()
        data object ShowEditNameView : ViewEvent()
    }

    sealed class AddBankCardExceptions : Exception() {
        data object SetupClientTokenFailure : AddBankCardExceptions()
        data object AddPaymentMethodFailure : AddBankCardExceptions()
        data object CardFailure : AddBankCardExceptions()
        data class RetryableFailure(val exception: Throwable?, val retry: () -> Unit) : AddBankCardExceptions()
    }
}
