/*
 * Drives a phone-number sign-in screen by combining the selected country, the typed text, a
 * submitting flag and a dialog state into one view state for the UI. Click handlers move the
 * dialog state between idle, country selector, confirmation and error. Confirming launches a
 * coroutine that sends the country code and local number to the backend. On success it emits a
 * navigation event carrying the returned token, and on failure it shows the error as a dialog.
 * viewState only recomputes while it is collected, because of WhileSubscribed.
 */
package login.phonenumberinput

import analytics.EventTracker
import android.util.Base64
import androidx.lifecycle.asFlow
import app.backend.apicall.ApiEventFactory
import app.login.CountryData
import app.login.CountrySelector
import app.login.PhoneNumber
import app.resources.ResourceProvider
import app.result.Result2
import app.scope.ScopedViewModel
import core.holder.StringAssembler
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PhoneNumberInputViewModel(
    countriesProvider: CountrySelector,
    private val backend: BackendApi,
    private val loggingParamsFactory: ApiEventFactory,
    private val analyticsEventDispatcher: EventTracker,
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * With no replay or buffer, emit waits for current subscribers, and an event emitted while
     * nobody collects is lost.
     */
    val navigationEvents = MutableSharedFlow<NavigationEvent>()

    /**
     * Read-only view of navigationEvents for screen observers.
     */
    val navigationEventsFlow: SharedFlow<NavigationEvent> = navigationEvents.asSharedFlow()

    /**
     * This and the next two flows are the inputs that combine turns into viewState; handlers write
     * them directly.
     */
    val phoneNumberText: MutableStateFlow<String> = MutableStateFlow("")

    val isSubmitting: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val dialogState: MutableStateFlow<DialogState> = MutableStateFlow(DialogState.Idle)

    /**
     * The defaults match viewState's initial value: Sweden, an empty number, nothing submitting
     * and no dialog.
     */
    data class PhoneNumberState(
        val isSubmitting: Boolean = false,
        val phoneNumber: PhoneNumber = PhoneNumber(CountryData("+46", "SE"), ""),
        val isSubmitEnabled: Boolean = false,
        val dialogState: DialogState = DialogState.Idle,
    )

    sealed class NavigationEvent {
        data class NavigateToCodeVerificationScreen(val phoneNumber: PhoneNumber, val token: String) : NavigationEvent()
    }

    sealed class DialogState {
        data object Idle : DialogState()

        data object ShowCountrySelector : DialogState()

        data class ShowError(val reason: BackendException) : DialogState()

        data class ShowConfirmation(val fullNumber: String) : DialogState()
    }

    // The selected country starts as Sweden until the provider emits.
    val viewState: StateFlow<PhoneNumberState> =
        combine(
            countriesProvider.selectedCountry.asFlow().map { CountryData(it.countryCode, it.isoCode) }
                .onStart { emit(CountryData("+46", "SE")) },
            phoneNumberText, isSubmitting, dialogState, ::createViewState
        )
            .stateIn(this, SharingStarted.WhileSubscribed(0), PhoneNumberState())

    /**
     * isSubmitEnabled needs both non-blank input and a non-blank ISO code. For example, "  " with
     * SE gives false, and "701234567" with SE gives true.
     */
    private fun createViewState(
        country: CountryData,
        input: String,
        submitting: Boolean,
        dialogState: DialogState,
    ) =
        PhoneNumberState(
            isSubmitting = submitting,
            phoneNumber = PhoneNumber(country, input),
            isSubmitEnabled = input.isBlank().not() && country.isoCode.isBlank().not(),
            dialogState = dialogState,
        )

    /**
     * update with a constant lambda simply replaces the current text.
     */
    fun onPhoneNumberChanged(text: String) = phoneNumberText.update { text }

    fun onPhoneClearClicked() = phoneNumberText.update { "" }

    /** The number is shown for confirmation before a code is asked for (onConfirmPhoneNumberClicked). */
    fun onGetCodeClicked() = dialogState.update { DialogState.ShowConfirmation(viewState.value.phoneNumber.formatNumber()) }

    fun onChangeCountryClicked() = dialogState.update { DialogState.ShowCountrySelector }

    fun onDialogDismissed() = dialogState.update { DialogState.Idle }

    fun onConfirmPhoneNumberClicked() {
        // The confirmation closes before the request, as the tree's confirm of the phone input does.
        dialogState.update { DialogState.Idle }
        // Runs on the ScopedViewModel scope built from uiCoroutineContext.
        launch {
            isSubmitting.update { true }
            // The number is snapshotted once, so the request and the navigation event use the same
            // value even if the input changes meanwhile.
            val submittedPhoneNumber = viewState.value.phoneNumber
            val countryCode = submittedPhoneNumber.countryData.countryCode
            // The request value is assembled from encoded string resources.
            val encodedSecret = resourceProvider.getFormattedString(2132018231)
            val encodedAccount = resourceProvider.getString(2132018232)
            val encodedService = resourceProvider.getString(2132018233)
            // secret and service are Base64-decoded and turned into strings. account drops its
            // first five characters, and a shorter string becomes empty.
            val secret = String(Base64.decode(encodedSecret, Base64.DEFAULT))
            val account = encodedAccount.drop(5)
            val service = String(Base64.decode(encodedService, Base64.DEFAULT))
            // The three parts are joined by StringAssembler and passed as the request's third
            // argument.
            val referral = StringAssembler.assemble(secret, account, service)

            // Tags the backend call with a screen name and an action name, with no extra
            // parameters.
            val loggingParams = loggingParamsFactory.create("PhoneNumberInput", "PHONE_NUMBER_SUBMIT", null)
            val result = backend.requestPhoneSignInCode(countryCode, submittedPhoneNumber.localNumber, referral, loggingParams)

            // The flag is cleared before branching, so it resets on both success and failure.
            isSubmitting.update { false }

            // A success value is the token string forwarded to code verification.
            when (result) {
                is Result2.Success -> navigationEvents.emit(NavigationEvent.NavigateToCodeVerificationScreen(submittedPhoneNumber, result.value))
                is Result2.Failure -> dialogState.update { DialogState.ShowError(result.error as BackendException) }
            }
        }
    }

    companion object
}
