/*
 * Drives the one-time-code screen for two flows, creating an account from a phone number or
 * linking an account after sign-in, chosen once in init from the navigation arguments. Four
 * private flows (loading, typed code, seconds until resend, dialog) are combined into one UI state
 * whose phone text depends on the flow. A countdown gates resending, and a successful resend
 * replaces the stored target with a fresh token that the next verification uses. Verification
 * outcomes become dialogs or one-shot navigation events on eventFlow.
 */
package app.login.otp

import analytics.EventTracker
import analytics.LinkAccountFailureEvent
import analytics.LinkAccountSuccessEvent
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import app.backend.apicall.ApiEventFactory
import apicall.errorCode
import app.login.CodeScreenState
import app.login.CountryData
import app.login.NoLinkAccount
import app.login.PhoneNumber
import app.login.VerificationComplete
import app.login.VerificationType
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import login.AuthenticationProvider
import login.LoginDestination
import app.resources.ResourceProvider
import app.result.Result2
import app.scope.ScopedViewModel
import app.user.UserInfoRouter

/**
 * The view model itself is the coroutine scope for every launch below and for stateIn, so the
 * countdown and backend calls all run in it.
 */
internal class OtpVerificationViewModel(
    navKey: LoginDestination.VerifyOtpScreen,
    uiCoroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
    private val backend: BackendApi,
    private val analyticsEventDispatcher: EventTracker,
    private val loggingParamsFactory: ApiEventFactory,
    private val authentication: UserInfoRouter,
    private val resourceProvider: ResourceProvider
) : ScopedViewModel(uiCoroutineContext) {

    private val isLoading = MutableStateFlow(false)
    private val verificationCode = MutableStateFlow("")
    /**
     * Starts at 0, but the countdown launched in init sets it to 15 straight away.
     */
    private val secondsLeft = MutableStateFlow(0)
    /**
     * Only one dialog shows at a time; dismissDialog resets it to Idle.
     */
    private val dialogState = MutableStateFlow<DialogState>(DialogState.Idle)

    /**
     * With no replay or buffer, an event emitted while nothing collects eventFlow is dropped, and
     * emit waits until current collectors take it.
     */
    private val events = MutableSharedFlow<NavigationEvent>()
    val eventFlow: SharedFlow<NavigationEvent> = events.asSharedFlow()

    /**
     * The mapping reads verificationTarget when a value is produced, not when the flow is built.
     * Because collection starts only on subscription, init has assigned the target by then. Until
     * the first combined value, subscribers see the default state, whose 15 seconds keep resend
     * disabled.
     */
    val state: StateFlow<OTPVerificationCodeState> = combine(
        isLoading,
        verificationCode,
        secondsLeft,
        dialogState
    ) { isLoading, verificationCode, secondsLeft, dialogState ->
        when (val target = verificationTarget) {
            is VerificationTarget.AccountCreation -> OTPVerificationCodeState(
                isLoading = isLoading,
                phoneNumber = target.phoneNumber.toString(),
                secondsLeftBeforeEnablingResend = secondsLeft,
                verificationCode = verificationCode,
                dialog = dialogState
            )
            is VerificationTarget.AccountLinking -> OTPVerificationCodeState(
                isLoading = isLoading,
                phoneNumber = target.maskedPhone,
                secondsLeftBeforeEnablingResend = secondsLeft,
                verificationCode = verificationCode,
                dialog = dialogState
            )
        }
    }.stateIn(this, SharingStarted.WhileSubscribed(), OTPVerificationCodeState())

    /**
     * Assigned in init and replaced after each successful resend, so verification always uses the
     * newest token.
     */
    private lateinit var verificationTarget: VerificationTarget

    /**
     * Held so a restarted countdown can cancel the previous one instead of two timers writing
     * secondsLeft.
     */
    private var timerJob: Job? = null

    data class OTPVerificationCodeState(
        val isLoading: Boolean = false,
        val phoneNumber: String = "",
        val secondsLeftBeforeEnablingResend: Int = SECONDS_FOR_ENABLING_RESEND_ACTION,
        val verificationCode: String = "",
        val dialog: DialogState = DialogState.Idle
    ) {
        /**
         * True only once the countdown has reached 0.
         */
        val canResend = secondsLeftBeforeEnablingResend <= 0
    }

    sealed class DialogState {
        data object Idle : DialogState()
        /**
         * Both generic variants carry the exception so the UI can show details; they differ in
         * whether requesting or verifying the code failed.
         */
        data class ShowGenericRequestCodeError(val reason: BackendException) : DialogState()
        data class ShowGenericVerifyCodeError(val reason: BackendException) : DialogState()
        data object ShowInvalidCode : DialogState()
    }

    interface Factory {
        /**
         * Takes only the destination key; the other constructor arguments are not part of this
         * call.
         */
        fun create(navKey: LoginDestination.VerifyOtpScreen): OtpVerificationViewModel
    }

    init {
        // A non-null signInToken selects linking; otherwise the screen is in account creation. Any
        // missing mandatory argument throws IllegalArgumentException here, failing construction.
        verificationTarget = navKey.args.run {
            if (signInToken != null) {
                // In linking, token is the linking token and phoneInfo only needs its local
                // number, which is shown as is.
                requireNotNull(token) { "Developer, linkingToken is mandatory in the linking flow" }
                VerificationTarget.AccountLinking(
                    signInToken = signInToken,
                    linkingToken = token,
                    maskedPhone = requireNotNull(phoneInfo?.localNumber) { "Developer, maskedPhone is mandatory in the linking flow" }
                )
            } else {
                // Here token is the verification token, and all three phoneInfo fields build the
                // phone number.
                VerificationTarget.AccountCreation(
                    verificationToken = requireNotNull(token) { "Developer, forgot to pass any of the mandatory arguments?" },
                    phoneNumber = requireNotNull(phoneInfo) { "Developer, forgot to pass any of the mandatory arguments?" }.run {
                        PhoneNumber(
                            countryData = CountryData(countryCode, isoCode),
                            localNumber = localNumber
                        )
                    }
                )
            }
        }
        // Starts the first countdown, so resend is disabled for the first 15 seconds.
        startResendCountDown()
    }

    private fun startResendCountDown() {
        timerJob?.cancel()
        timerJob = launch {
            // Runs 16 times, writing 15, 14, … 0 with a one-second pause after each, so
            // secondsLeft reaches 0 after 15 seconds and the job ends a second later.
            repeat(SECONDS_FOR_ENABLING_RESEND_ACTION + 1) { counter ->
                secondsLeft.value = SECONDS_FOR_ENABLING_RESEND_ACTION - counter
                delay(1_000)
            }
        }
    }

    fun enableCodeResend() {
        // Ignores taps while the countdown still runs, based on the latest combined state.
        if (!state.value.canResend) return
        launch {
            // Set before the request so resend stays disabled while it is in flight.
            secondsLeft.value = SECONDS_FOR_ENABLING_RESEND_ACTION
            when (val target = verificationTarget) {
                is VerificationTarget.AccountCreation -> resendCode(target)
                is VerificationTarget.AccountLinking -> resendAccountLinkingCode(target)
            }
            // Restarts the countdown after the request whether it succeeded or failed.
            startResendCountDown()
        }
    }

    /**
     * The code and token are read when the coroutine runs, not when the tap happens. Linking
     * completes the sign-in with the code and both tokens (sendVerificationCode), which links the account.
     */
    fun onVerifyCode() {
        // Set before launching, so the loading overlay appears with the tap.
        isLoading.value = true
        launch {
            // Each branch handles its own success and failure, so loading is cleared after either
            // outcome.
            when (val target = verificationTarget) {
                is VerificationTarget.AccountCreation ->
                    verifyCode(verificationCode.value, target.verificationToken, target.phoneNumber)
                is VerificationTarget.AccountLinking ->
                    sendVerificationCode(verificationCode.value, target.signInToken, target.linkingToken)
            }
            // A refused code lifts the loading overlay, so another can be typed.
            isLoading.value = false
        }
    }

    fun onPhoneNumberChanged(text: String) {
        // Stores the trimmed text as the verification code; surrounding spaces never reach the
        // backend.
        verificationCode.value = text.trim()
    }

    fun dismissDialog() {
        dialogState.value = DialogState.Idle
    }

    private suspend fun resendCode(phoneNumberTarget: VerificationTarget.AccountCreation) {
        val (countryData, number) = phoneNumberTarget.phoneNumber
        // The request password is assembled from three string resources.
        val prefix = String(
            Base64.decode(resourceProvider.getString(R.string.signin_create_f), Base64.DEFAULT),
            Charsets.UTF_8
        )
        // The second resource is looked up by its numeric id, and its first five characters are
        // dropped.
        val middle = resourceProvider.getString(2132018232).drop(5)
        val suffix = String(
            Base64.decode(resourceProvider.getString(2132018233), Base64.DEFAULT),
            Charsets.UTF_8
        )
        // The three parts are joined in order and sent as the client signature of the code
        // request.
        val accountPassword = prefix + middle + suffix

        val event = loggingParamsFactory.create(
            "OTPVerificationCodeInput",
            "PHONE_NUMBER_SUBMIT_RESEND",
            null
        )

        // On success the returned value becomes the new verification token; the phone number is
        // kept by copy.
        when (val result = backend.requestPhoneSignInCode(
            countryCode = countryData.countryCode,
            phoneNumber = number,
            clientSignature = accountPassword,
            loggingParams = event
        )) {
            is Result2.Success -> verificationTarget = phoneNumberTarget.copy(
                verificationToken = result.value
            )
            is Result2.Failure -> {
                // The error is assumed to be a BackendException; any other type makes this cast
                // throw.
                dialogState.value = DialogState.ShowGenericRequestCodeError(result.error as BackendException)
            }
        }
    }

    /**
     * Asks again for an SMS verification using the sign-in token and keeps the returned token as
     * the new linking token.
     */
    private suspend fun resendAccountLinkingCode(accountLinkingTarget: VerificationTarget.AccountLinking) {
        when (
            val result = backend.startAccountVerification(
                signInToken = accountLinkingTarget.signInToken,
                verificationType = VerificationType.SMS.type
            )
        ) {
            is Result2.Success -> verificationTarget =
                accountLinkingTarget.copy(linkingToken = result.value.token)
            is Result2.Failure -> {
                dialogState.value = DialogState.ShowGenericRequestCodeError(result.error as BackendException)
            }
        }
    }

    private suspend fun verifyCode(code: String, token: String, phoneNumber: PhoneNumber?) {
        val event = loggingParamsFactory.create(
            "OTPVerificationCodeInput",
            "PHONE_NUMBER_VERIFICATION_CODE_SUBMIT",
            null
        )

        // The token passed in is reused in the navigation events, so later screens continue the
        // same verification.
        when (val result = backend.verifyPhoneSignInCode(token, code, event)) {
            is Result2.Success -> when (val verificationResult = result.value) {
                // A result with no linked account leads to the device switch confirmation, tagged
                // as an SMS login.
                NoLinkAccount -> events.emit(
                    NavigationEvent.NavigateToDeviceSwitchConfirmation(
                        source = AuthenticationProvider.SMS,
                        ongoingVerificationToken = token
                    )
                )
                // This result continues to email verification with the same token.
                CodeScreenState -> events.emit(NavigationEvent.NavigateToEmailVerification(token))
                is VerificationComplete -> {
                    // Hands the auth token and phone number to the router before asking the UI to
                    // go home.
                    authentication.navigate(verificationResult.authToken, null, phoneNumber)
                    events.emit(NavigationEvent.NavigateToHome(isFromLinkingAccount = false))
                }
                else -> throw IllegalStateException("Unsupported verification type")
            }
            is Result2.Failure -> {
                // Clears the typed code so the user starts again, then maps the error to a dialog.
                verificationCode.value = ""
                (result.error as BackendException).showError()
            }
        }
    }

    private suspend fun sendVerificationCode(
        phoneNrCountryCode: String,
        phoneNumber: String,
        isoCountryCode: String
    ) {
        // Arguments go positionally: the first parameter, the third parameter, the SMS type, then
        // the second parameter. onVerifyCode passes the code, sign-in token and linking token into
        // those three parameters.
        when (
            val result = backend.completeSignInLinkingAccount(
                phoneNrCountryCode,
                isoCountryCode,
                VerificationType.SMS.type,
                phoneNumber
            )
        ) {
            is Result2.Success -> {
                // Success is tracked before routing with the returned value and asking the UI to
                // go home.
                analyticsEventDispatcher.track(LinkAccountSuccessEvent())
                authentication.navigate(result.value)
                events.emit(NavigationEvent.NavigateToHome(isFromLinkingAccount = true))
            }
            is Result2.Failure -> (result.error as BackendException)
                .also { verificationCode.value = "" }
                .also {
                    // The typed code is cleared and a failure event is tracked before the dialog
                    // is chosen.
                    analyticsEventDispatcher.track(LinkAccountFailureEvent())
                }
                .showError()
        }
    }

    private fun BackendException.showError() {
        // Only the error code ErrInvalidSMSCode gives the invalid-code dialog; any other code,
        // including none, gives the generic verify error.
        dialogState.value = errorCode().takeIf { it == "ErrInvalidSMSCode" }
            ?.let { DialogState.ShowInvalidCode }
            ?: DialogState.ShowGenericVerifyCodeError(this)
    }

    /**
     * One-shot instructions for the screen, read from eventFlow.
     */
    sealed class NavigationEvent {
        data class NavigateToDeviceSwitchConfirmation(
            val source: AuthenticationProvider,
            val ongoingVerificationToken: String
        ) : NavigationEvent()

        data class NavigateToEmailVerification(
            val ongoingVerificationToken: String
        ) : NavigationEvent()

        data class NavigateToHome(
            val isFromLinkingAccount: Boolean
        ) : NavigationEvent()
    }

    /**
     * Holds the tokens each flow needs; AccountLinking shows maskedPhone, while AccountCreation
     * shows and resends to the full phone number.
     */
    sealed class VerificationTarget {
        data class AccountLinking(
            val signInToken: String,
            val linkingToken: String,
            val maskedPhone: String
        ) : VerificationTarget()

        data class AccountCreation(
            val verificationToken: String,
            val phoneNumber: PhoneNumber
        ) : VerificationTarget()
    }

    private companion object {
        /**
         * Length of each countdown in seconds; the default UI state also uses it to start with
         * resend disabled.
         */
        const val SECONDS_FOR_ENABLING_RESEND_ACTION = 15
    }
}
