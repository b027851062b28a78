/*
 * Keeps the add-card screen's state in flows and turns internal events into navigation events. The
 * init block starts two collectors. One passes the user's profile to CardDetailsCollector. The
 * other maps each emitted Event to a NavigationEvent, or runs the stored retry on
 * ErrorActionClicked. Steps replace the state with Info. handleError replaces it with ErrorState
 * and stores the retry, so a retry exists only after a RetryableFailure has passed through
 * handleError.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import analytics.EventTracker
import androidx.annotation.StringRes
import androidx.lifecycle.asFlow
import app.payment3.CardTokenizer
import app.payment3.PaymentManager
import app.resources.ResourceProvider
import app.scope.ScopedViewModel
import app.user.UserInfoRepository
import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmSetupIntentParams
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * The Stripe card screen's view model, written from its callers (AddStripeCardScreen, AddCardContent and the
 * extension functions of this package): the rider enters a card, Add asks the backend for a setup intent's client
 * secret, has Stripe create the card's payment method, hands the confirmation to the host (ConfirmSetupIntent) and,
 * once Stripe confirmed the setup intent, completes the setup at the backend.
 */
class AddStripeCardViewModel(
    internal val paymentRepository: BackendApi,
    internal val repository: PaymentManager,
    internal val stripeRepository: CardTokenizer,
    userInfoRepository: UserInfoRepository,
    internal val analyticsTracker: EventTracker,
    internal val strings: ResourceProvider,
    uiCoroutineContext: CoroutineContext,
    internal val backgroundContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * A fresh random UUID string for each view model instance, so each opening of the screen gets
     * its own attempt id.
     */
    val attemptId: String = UUID.randomUUID().toString()
    /**
     * Starts null, and nothing in this class body assigns it.
     */
    internal var cardParams: CardParams? = null
    /** Leaves the screen (an error's dismiss action). */
    var onClose: (() -> Unit)? = { launch { navigationEvents.emit(NavigationEvent.NavigateBack) } }
    /**
     * Only handleError sets it: to the retry of the last RetryableFailure, or to null after any
     * other error.
     */
    private var retry: (() -> Unit)? = null

    /**
     * Starts as a form with no name and isValid false.
     */
    val state = MutableStateFlow<UiState>(UiState.Form(name = null, isValid = false))
    /**
     * This is the same instance as state, not a copy, so a write through either is seen by
     * collectors of both.
     */
    val uiState = state
    val dialogState = MutableStateFlow<DialogState>(DialogState.None)
    /**
     * Has no replay and no extra buffer, so each emit suspends until the collector in init takes
     * the event. That is why callers emit from launched coroutines.
     */
    internal val events = MutableSharedFlow<Event>()
    val navigationEvents = MutableSharedFlow<NavigationEvent>()
    val setupIntentCallback = SetupIntentCallback(this)

    init {
        // Each profile value the LiveData delivers becomes a flow element and goes to
        // CardDetailsCollector for this view model.
        launch { userInfoRepository.getProfile().asFlow().collect(CardDetailsCollector(this@AddStripeCardViewModel)) }
        launch {
            // Runs in the view model's scope for as long as it lives. ShowEditName, ExitConfirm,
            // SetupComplete and ConfirmSetupIntent each map to one navigation event, and
            // ExitConfirm ends in NavigateBack, as onClose does.
            events.collect { event ->
                when (event) {
                    Event.ShowEditName -> navigationEvents.emit(NavigationEvent.NavigateToEditName)
                    Event.ExitConfirm -> navigationEvents.emit(NavigationEvent.NavigateBack)
                    Event.SetupComplete -> navigationEvents.emit(NavigationEvent.PaymentMethodAdded)
                    is Event.ConfirmSetupIntent -> navigationEvents.emit(NavigationEvent.ConfirmSetupIntent(event.params))
                    // Does nothing when the last error was not retryable, since retry is then
                    // null.
                    Event.ErrorActionClicked -> retry?.invoke()
                }
            }
        }
    }

    fun onAddCardClick() {
        launch { prepareSetupIntentToVerifyCoroutine() }
    }

    fun prepareSetupIntentToVerify() = onAddCardClick()

    fun onBackPressed() {
        launch { events.emit(Event.ExitConfirm) }
    }

    fun onExitConfirm() {
        // The dialog is cleared at once, before the exit event runs in a coroutine.
        dismissDialog()
        launch { onExitConfirmEvent() }
    }

    fun dismissDialog() {
        dialogState.value = DialogState.None
    }

    internal fun updateStep(step: Step) {
        state.value = UiState.Info(step)
    }

    internal fun reportStep(step: Step) = updateStep(step)

    /** A failed step shows an error; a backend failure that can be retried offers the retry. */
    override fun handleError(exception: Throwable): Boolean {
        // Recomputed on every error, so a non-retryable error clears a retry left by an earlier
        // one.
        retry = (exception as? AddBankCardExceptions.RetryableFailure)?.retry
        state.value = UiState.ErrorState(
            title = strings.getFormattedString(R.string.add_card_via_stripe_error_set_up_card),
            message = strings.getFormattedString(
                when (exception) {
                    // For example, a RetryableFailure matches neither case and gets the
                    // network-error message with the retry label and RETRY.
                    // SetupClientTokenFailure gets its own message with OK and DISMISS, because
                    // its retry is null.
                    AddBankCardExceptions.SetupClientTokenFailure -> R.string.add_card_via_stripe_error_setting_up
                    AddBankCardExceptions.AddPaymentMethodFailure -> R.string.add_card_via_stripe_error_adding_card
                    else -> R.string.network_error_please_try_again
                },
            ),
            buttonLabel = strings.getFormattedString(if (retry != null) R.string.scan_add_card_failure_retry else R.string.ok),
            action = if (retry != null) ErrorActionType.RETRY else ErrorActionType.DISMISS,
        )
        return true
    }

    sealed class UiState {
        data class Form(val name: String?, val isValid: Boolean) : UiState()
        data class Info(val step: Step) : UiState()
        data class ErrorState(val title: String, val message: String, val buttonLabel: String, val action: ErrorActionType?) : UiState()
    }

    /**
     * Each step carries the string resource of its title, and updateStep shows it through
     * UiState.Info.
     */
    enum class Step(@StringRes val textRes: Int) {
        GATHER_INFORMATION(R.string.add_card_via_stripe_screen_title_enter_details),
        CONNECT_TO_BANK(R.string.add_card_via_stripe_screen_title_connect_bank),
        FINISH_SETUP(R.string.add_card_via_stripe_screen_title_finish_setup),
    }

    enum class ErrorActionType { RETRY, DISMISS }

    sealed class DialogState {
        data object None : DialogState()
        data object Failure : DialogState()
        data object MissingName : DialogState()
        data class Info(@StringRes val titleRes: Int, @StringRes val messageRes: Int) : DialogState()
    }

    sealed class Event {
        data object ErrorActionClicked : Event()
        data object ExitConfirm : Event()
        data object ShowEditName : Event()
        data object SetupComplete : Event()
        data class ConfirmSetupIntent(val params: ConfirmSetupIntentParams) : Event()
    }

    sealed class NavigationEvent {
        data object NavigateToEditName : NavigationEvent()
        data object NavigateBack : NavigationEvent()
        data object PaymentMethodAdded : NavigationEvent()
        data object Done : NavigationEvent()
        data class ConfirmSetupIntent(val params: ConfirmSetupIntentParams) : NavigationEvent()
    }

    sealed class AddBankCardExceptions : Exception() {
        data class StripeCardException(val code: String?, val declineCode: String?) : AddBankCardExceptions()
        /**
         * Carries the work to run again; handleError stores retry, and ErrorActionClicked invokes
         * it.
         */
        data class RetryableFailure(val exception: Throwable, val retry: () -> Unit) : AddBankCardExceptions()
        data object CardFailure : AddBankCardExceptions()
        data object SetupIntentValidationFailure : AddBankCardExceptions()
        data object SetupClientTokenFailure : AddBankCardExceptions()
        data object AddPaymentMethodFailure : AddBankCardExceptions()
    }

    /** What Stripe's confirmation of the setup intent gives back (SetupIntentResultCallback). */
    @Parcelize
    data class SetupResult(val paymentMethodId: String?, val clientSecret: String?, val setupIntentId: String?) : StripeModel
}
