/*
 * Holds the state for adding a bank card in one MediatorLiveData and sends one-off UI events
 * through an EventChannel. The State has a random id, the user's name, the flow step, card
 * parameters and any error dialog. The user's name follows the user info repository as it changes.
 * handleError first logs an analytics event keyed by the state id. It then shows a dismissible
 * error, a retry dialog for a RetryableFailure, or a generic error plus a non-fatal report. A
 * successful setup intent callback sets the FINISH_SETUP step and passes the intent to the payment
 * manager.
 */
package io.bratavo.voi.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.StripeModel
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import app.backend.apicall.BackendErrorResourceProvider
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.user.UserInfoRepository
import errors.ErrorsDispatcher
import app.resources.ResourceProvider
import hn.LanguagePreferences
import jo.PaymentHelper
import app.payment3.PaymentManager
import jp.f_2
import kotlinx.coroutines.launch
import lm.EventChannel
import mm.updateState
import tm.AnalyticsEvent
import tm.AnalyticsEventDispatcher
import vm.CancelRidePlanBackend
import app.login.emailtokenvalidation.ErrorViewHandler
import app.scope.ScopedViewModel as BaseViewModel
import java.util.UUID

class AddBankCardViewModel(
    private val backend: CancelRidePlanBackend,
    private val userInfoRepository: UserInfoRepository,
    private val paymentManager: PaymentManager,
    private val languagePreferences: LanguagePreferences,
    private val payment: PaymentHelper,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val resourceProvider: ResourceProvider,
    private val eventTracker: AnalyticsEventDispatcher,
    private val errorsDispatcher: ErrorsDispatcher,
    private val uiCoroutineContext: f_2,
    private val ioCoroutineContext: f_2
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Screen state; id is fixed once at creation and tags every analytics event from handleError,
     * while the nullable fields start as null.
     */
    data class State(
        val id: String,
        val userName: String? = null,
        val flowStep: FlowStep? = null,
        val cardParams: CardParams? = null,
        val errorViewHandler: ErrorViewHandler? = null
    )

    /**
     * The objects are singletons, so handleError matches them by equality; RetryableFailure is
     * matched by type and carries the call to re-run.
     */
    sealed class AddBankCardExceptions : Exception() {
        object StripeSetupTokenFailure : AddBankCardExceptions()
        object PaymentMethodCreateFailure : AddBankCardExceptions()
        object AddPaymentMethodFailure : AddBankCardExceptions()
        object SetupIntentValidationFailure : AddBankCardExceptions()
        object CardFailure : AddBankCardExceptions()

        data class RetryableFailure(
            val exception: BackendException,
            val retry: () -> Unit
        ) : AddBankCardExceptions()
    }

    sealed class UiEvent {
        object Start : UiEvent()
        data class ConfirmSetupIntent(val confirmSetupIntentParams: ConfirmSetupIntentParams) : UiEvent()
        object Cancel : UiEvent()
        object Retry : UiEvent()
        object Loading : UiEvent()
        object Dismiss : UiEvent()
        object Resume : UiEvent()
        object Validate : UiEvent()
        object Idle : UiEvent()
        object Completed : UiEvent()
    }

    /**
     * Each step carries the string resource id of its title.
     */
    enum class FlowStep(val titleRes: Int) {
        GATHER_INFORMATION(2131951692),
        CONNECT_TO_BANK(2131951684),
        FINISH_SETUP(2131951690)
    }

    // Error dialog whose button re-runs the failed backend call.
    private class RetryAction(
        reference: AddBankCardViewModel,
        private val exception: AddBankCardExceptions.RetryableFailure
    ) : ErrorViewHandler {
        override val title: String = reference.resourceProvider.getString(2131952588)
        override val buttonText: String = reference.resourceProvider.getString(2131953192)
        /**
         * Falls back to an empty message when the backend exception has none.
         */
        override val message: String = exception.exception.message.orEmpty()

        override fun onButtonClick() {
            exception.retry()
        }
    }

    /**
     * A MediatorLiveData so the state can also follow the user info source; outside code only sees
     * the read-only state.
     */
    private val mutableState = MediatorLiveData<State>()
    val state: LiveData<State> = mutableState

    val uiEvents = EventChannel<UiEvent>()

    init {
        // Seeding a value here gives handleError's requireNotNull a state from the very start.
        mutableState.value = State(id = UUID.randomUUID().toString())
        mutableState.addSource(userInfoRepository.getUserInfo()) { userInfo ->
            mutableState.updateState {
                // A null user info clears userName instead of keeping the previous name.
                copy(userName = userInfo?.name)
            }
        }

        // The event stream starts in Idle before any user action.
        uiEvents.value = UiEvent.Idle
    }

    /**
     * Returns true when the failure was recognised and turned into an error dialog. It returns
     * false for any other exception, which gets the generic message and is also reported as a
     * non-fatal error.
     */
    override fun handleError(exception: Throwable): Boolean {
        // Throws IllegalArgumentException if the state is ever null, before any event is sent.
        val currentState = requireNotNull(state.value) { "State value cannot be null" }
        eventTracker.send(
            AnalyticsEvent(
                paymentMethodId = currentState.id,
                paymentType = PaymentType.BANK_CARD,
                errorMessage = exception.toString()
            )
        )
        when (exception) {
            AddBankCardExceptions.StripeSetupTokenFailure -> showError(2131951691)
            AddBankCardExceptions.PaymentMethodCreateFailure -> showError(2131951683)
            AddBankCardExceptions.AddPaymentMethodFailure -> showError(2131951689)
            // Setup intent validation shares the message used when adding the payment method
            // fails.
            AddBankCardExceptions.SetupIntentValidationFailure -> showError(2131951689)
            AddBankCardExceptions.CardFailure -> showError(2131951691)
            is AddBankCardExceptions.RetryableFailure -> {
                // This dialog's button runs the failure's own retry lambda instead of emitting
                // Dismiss.
                val retryAction = RetryAction(this, exception)
                mutableState.updateState {
                    copy(errorViewHandler = retryAction)
                }
            }
            else -> {
                showError(2131951683)
                errorsDispatcher.send(
                    NonFatalError.BankCardAdditionError(exception)
                )
                return false
            }
        }
        return true
    }

    /**
     * Builds a dialog with the shared title and button text and the given message resource; its
     * button emits Dismiss and leaves errorViewHandler in the state.
     */
    private fun showError(handlerRes: Int) {
        val errorViewHandler = object : ErrorViewHandler {
            override val title: String = resourceProvider.getString(2131952588)
            override val buttonText: String = resourceProvider.getString(2131953192)
            override val message: String = resourceProvider.getString(handlerRes)

            override fun onButtonClick() {
                uiEvents.value = UiEvent.Dismiss
            }
        }
        mutableState.updateState {
            copy(errorViewHandler = errorViewHandler)
        }
    }

    private fun confirmSetupIntent(
        setupIntent: SetupIntent
    ) {
        // The step is shown as FINISH_SETUP before finishSetup is called, both inside the same
        // coroutine.
        launch(coroutineContext) {
            setFlowStep(FlowStep.FINISH_SETUP)
            paymentManager.finishSetup(setupIntent)
        }
    }

    /**
     * On success the flow goes on to the finish step; any error, whatever its cause, is handled as
     * SetupIntentValidationFailure.
     */
    val setupIntentCallback: ApiResultCallback<SetupIntent> =
        object : ApiResultCallback<SetupIntent> {
            override fun onSuccess(setupIntent: SetupIntent) {
                confirmSetupIntent(setupIntent)
            }

            override fun onError(e: Exception) {
                handleError(AddBankCardExceptions.SetupIntentValidationFailure)
            }
        }

    /**
     * Parcelable holder of the setup intent's ids and client secret; every field may be null.
     */
    data class SetupIntent(
        val paymentMethodId: String?,
        val clientSecret: String?,
        val setupIntentId: String?,
    ) : StripeModel {
        override fun describeContents() = 0

        /**
         * Fields are written in this order and CREATOR reads them back in the same order, so both
         * sides must change together.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeString(paymentMethodId)
            writeString(clientSecret)
            writeString(setupIntentId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SetupIntent> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    SetupIntent(
                        paymentMethodId = readString(),
                        clientSecret = readString(),
                        setupIntentId = readString(),
                    )
                }

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<SetupIntent?> = Array(size) { null }
            }
        }
    }

    private fun setFlowStep(
        flowStep: FlowStep
    ) = mutableState.updateState {
        copy(flowStep = flowStep)
    }

    // Only these backend failures are offered a retry; anything else yields null.
    private fun BackendException.toRetryableFailure(
        retry: () -> Unit
    ): AddBankCardExceptions.RetryableFailure? =
        when (this) {
            is BackendOtherException -> AddBankCardExceptions.RetryableFailure(this, retry)
            is BackendConnectionException -> AddBankCardExceptions.RetryableFailure(this, retry)
            is UnexpectedBackendException -> AddBankCardExceptions.RetryableFailure(this, retry)
            else -> null
        }
}
