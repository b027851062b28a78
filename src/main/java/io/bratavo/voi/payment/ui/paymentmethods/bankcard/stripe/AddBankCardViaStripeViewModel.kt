/*
 * Holds the state and one-shot effects for a screen that adds a bank card through Stripe. A
 * MediatorLiveData state starts with a random id and no flow step, and it moves to
 * GATHER_INFORMATION once the user repository emits. Failures go through handleError, which first
 * logs a PaymentMethodAdditionFailed event keyed by that id. It then either emits a
 * ShowErrorDialog effect or stores an error handler in the state. StripeResultCallback takes
 * Stripe's setup-intent result and turns it into a Success effect or an error routed into
 * handleError.
 */
package io.bratavo.voi.payment.ui.paymentmethods.bankcard.stripe

import androidx.annotation.StringRes
import androidx.lifecycle.MediatorLiveData
import analytics.EventTracker
import analytics.PaymentMethodAdditionFailed
import app.backend.apicall.BackendErrorResourceProvider
import app.scope.ScopedViewModel as BaseViewModel
import com.stripe.android.ApiResultCallback
import com.stripe.android.core.model.StripeModel
import com.stripe.android.exception.CardException
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmSetupIntentParams
import errors.ErrorsDispatcher
import app.login.emailtokenvalidation.ErrorViewHandler
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import payment.Payment
import app.payment3.PaymentManager
import paymentmodel.PaymentMethodType
import payment.PaymentProvider
import preferences.LanguagePreferences
import app.resources.ResourceProvider
import stripeerrors.stripeErrorDialogResources
import app.user.UserInfoRepository

class AddBankCardViaStripeViewModel(
    private val backend: BackendApi,
    private val userInfoRepository: UserInfoRepository,
    private val paymentManager: PaymentManager,
    private val languagePreferences: LanguagePreferences,
    private val payment: Payment,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val resourceProvider: ResourceProvider,
    private val eventTracker: EventTracker,
    private val errorsDispatcher: ErrorsDispatcher,
    private val uiCoroutineContext: CoroutineContext,
    private val ioCoroutineContext: CoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    /* ======
        View state, effect, events
        ====== */

    enum class FlowStep(
        @StringRes val titleRes: Int
    ) {
        /**
         * Each step supplies the screen title for that stage; within this class the state is only
         * ever moved to GATHER_INFORMATION.
         */
        GATHER_INFORMATION(R.string.add_card_via_stripe_screen_title_enter_details),
        CONNECT_TO_BANK(R.string.add_card_via_stripe_screen_title_connect_bank),
        FINISH_SETUP(R.string.add_card_via_stripe_screen_title_finish_setup)
    }

    /**
     * The id identifies one card-addition attempt and is sent with every failure event;
     * errorViewHandler holds the inline error set by handleError.
     */
    data class State(
        val id: String,
        val userName: String?,
        val flowStep: FlowStep?,
        val cardParams: CardParams?,
        val errorViewHandler: ErrorViewHandler?,
    )

    /**
     * The initial value is assigned before addSource, so the value!! inside the source callback
     * always finds a non-null State.
     */
    private val state = MediatorLiveData<State>().apply {
        /**
         * The id is generated once per view model, so all failure events from this instance share
         * it.
         */
        value = State(
            id = UUID.randomUUID().toString(),
            userName = null,
            flowStep = null,
            cardParams = null,
            errorViewHandler = null,
        )

        /**
         * Each user emission sets userName, with a null user or display name becoming an empty
         * string, and resets flowStep to GATHER_INFORMATION; userName is null only until the first
         * emission.
         */
        addSource(userInfoRepository.user) { userInfo ->
            value = value!!.copy(
                userName = userInfo?.displayName ?: "",
                flowStep = FlowStep.GATHER_INFORMATION
            )
        }
    }

    /**
     * This is the same object as state, not a read-only view.
     */
    val stateView: MediatorLiveData<State> = state

    /**
     * Seeded with Idle so observers start from a defined effect.
     */
    val effects = SingleLiveEvent<ViewEffect>(null).apply {
        value = ViewEffect.Idle
    }

    /**
     * As an instance of an inner class, the callback reaches handleError and effects of this view
     * model.
     */
    val stripeResultCallback = StripeResultCallback()

    sealed class ViewEffect {
        object Close : ViewEffect()
        object Dismiss : ViewEffect()
        object Cancel : ViewEffect()
        data class ShowErrorDialog(
            @StringRes val title: Int,
            @StringRes val message: Int
        ) : ViewEffect()

        object Finish : ViewEffect()
        object Success : ViewEffect()
        object Idle : ViewEffect()

        object Back : ViewEffect()
        object Loading : ViewEffect()
        object Retry : ViewEffect()
        data class ConfirmSetupIntent(
            val confirmSetupIntentParams: ConfirmSetupIntentParams
        ) : ViewEffect()
    }

    /* ======
        ViewModel Logic
        ====== */

    override fun handleError(error: Throwable): Boolean {
        // The initializer always sets a value, so this throw only guards the nullable LiveData
        // type.
        val lastState = stateView.value ?: throw IllegalArgumentException("State value cannot be null")

        // errorMessage uses toString(), so the data-class exceptions include their fields, for
        // example StripeCardException(errorCode=..., declineCode=...).
        val event = PaymentMethodAdditionFailed(
            cardId = lastState.id,
            paymentType = PaymentMethodType.BANK_CARD,
            paymentProvider = PaymentProvider.STRIPE,
            errorMessage = error.toString()
        )

        eventTracker.track(event)

        // Object cases match by equality and data classes by type; every AddBankCardExceptions
        // subtype has a branch, so only other exceptions reach else.
        when (error) {
            AddBankCardExceptions.CardFailure -> effects.value = ViewEffect.ShowErrorDialog(
                title = R.string.add_card_via_stripe_error_set_up_card,
                message = R.string.network_error_please_try_again
            )
            is AddBankCardExceptions.StripeCardException -> effects.value = stripeErrorDialogResources(
                error.errorCode,
                error.declineCode
            ).let { (title, message) -> ViewEffect.ShowErrorDialog(title, message) }
            // Setup-token and add-payment failures show an inline error through the state instead
            // of a dialog.
            AddBankCardExceptions.SetupClientTokenFailure -> {
                // Only publish the new state when it differs from the current one
                state.value?.copy(errorViewHandler = StringErrorHandler(this, R.string.add_card_via_stripe_error_setting_up)).also {
                    if (state.value != it) {
                        state.value = it
                    }
                }
            }
            AddBankCardExceptions.AddPaymentMethodFailure -> {
                state.value?.copy(errorViewHandler = StringErrorHandler(this, R.string.add_card_via_stripe_error_adding_card)).also {
                    if (state.value != it) {
                        state.value = it
                    }
                }
            }
            AddBankCardExceptions.SetupIntentValidationFailure -> effects.value = ViewEffect.ShowErrorDialog(
                title = R.string.add_card_via_stripe_error_set_up_card,
                message = R.string.network_error_please_try_again
            )
            is AddBankCardExceptions.RetryableFailure -> {
                // The handler receives the whole exception, which carries the retry lambda as well
                // as the backend cause.
                state.value?.copy(
                    errorViewHandler = RetryErrorHandler(holder = this, exception = error)
                ).also {
                    if (state.value != it) {
                        state.value = it
                    }
                }
            }
            else -> {
                // Unexpected errors get the generic dialog, and this is the only branch that also
                // reports a non-fatal error.
                effects.value = ViewEffect.ShowErrorDialog(
                    title = R.string.add_card_via_stripe_error_set_up_card,
                    message = R.string.network_error_please_try_again
                )

                error.let {
                    val nonFatalError = NonFatalError.BankCardAdditionError(ex = it)

                    errorsDispatcher.dispatch(nonFatalError)
                }
            }
        }

        // Returns true on every path.
        return true
    }

    sealed class AddBankCardExceptions : Exception() {
        data class StripeCardException(val errorCode: String?, val declineCode: String?) : AddBankCardExceptions()
        /**
         * Data-class equality here compares the retry lambda by reference, so two failures are
         * equal only when they share the same lambda.
         */
        data class RetryableFailure(val exception: BackendException, val retry: () -> Unit) : AddBankCardExceptions()
        object CardFailure : AddBankCardExceptions()
        object SetupIntentValidationFailure : AddBankCardExceptions()
        object SetupClientTokenFailure : AddBankCardExceptions()
        object AddPaymentMethodFailure : AddBankCardExceptions()
    }

    /**
     * Typed on the local SetupIntent model, which ApiResultCallback accepts because that model
     * implements StripeModel.
     */
    inner class StripeResultCallback : ApiResultCallback<SetupIntent> {
        override fun onSuccess(setupIntent: SetupIntent) {
            // onSuccess switches into the scope's coroutineContext before touching effects, while
            // onError calls handleError directly on the calling thread.
            launch(coroutineContext) {
                // An id of null, "" or "  " counts as invalid and ends in the validation-failure
                // dialog.
                if (setupIntent.setupIntentId.isNullOrBlank()) {
                    handleError(AddBankCardExceptions.SetupIntentValidationFailure)
                } else {
                    effects.value = ViewEffect.Success
                }
            }
        }

        /**
         * A CardException is reduced to its code and decline code so the dialog text can depend on
         * them; any other exception falls to the generic branch and is reported as non-fatal.
         */
        override fun onError(e: Exception) {
            when (e) {
                is CardException -> handleError(
                    AddBankCardExceptions.StripeCardException(
                        e.code,
                        e.declineCode
                    )
                )
                else -> handleError(e)
            }
        }
    }

    /**
     * Parcelize lets the result be written to a Parcel, and StripeModel is the bound
     * ApiResultCallback requires.
     */
    @Parcelize
    data class SetupIntent(
        val paymentMethodId: String?,
        val clientSecret: String?,
        val setupIntentId: String?
    ): StripeModel
}
