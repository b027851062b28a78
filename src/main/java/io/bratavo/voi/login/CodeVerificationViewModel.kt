/*
 * Runs a screen where a six-digit verification code is entered, in either an account-creation flow
 * or an account-linking flow chosen from the saved-state arguments. The init block picks the mode,
 * builds the first State and wires a MediatorLiveData that watches state and launches submitCode
 * once a complete code is present and nothing is loading. submitCode marks the state as loading
 * and passes control to the verify method for that mode. That method calls the backend, clears the
 * loading flag and then pushes one Effect to effects: navigate, show an error or dismiss. The
 * resend methods replace the token in the state's mode with the one the backend returns, so the
 * next submit, which reads newState.mode, uses the new token.
 */
package io.bratavo.voi.login

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.bratavo.voi.backend.Backend
import analytics.EventTracker
import jv.VerificationFailed
import jv.VerificationSucceeded
import kotlinx.coroutines.launch
import lv.BackendErrorCodeReader
import app.backend.apicall.BackendErrorResourceProvider
import logging.LoggingParamsFactory
import lz.AuthRepository
import app.resources.ResourceProvider
import app.scope.ScopedViewModel as BaseViewModel
import errors.ErrorsDispatcher
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import livedata.LiveDataUtils
import ac.AsyncResult
import ww.EmailVerification
import ww.LinkVerification
import app.login.PhoneNumber
import ww.SmsVerification
import ww.VerificationChannel
import kotlin.coroutines.CoroutineContext

/**
 * savedStateHandle is read only inside init; none of the saved keys are read again later.
 */
class CodeVerificationViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider,
    private val authentication: AuthRepository,
    private val backend: Backend,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val analyticsEventDispatcher: EventTracker,
    private val loggingParamsFactory: LoggingParamsFactory,
    uiCoroutineContext: CoroutineContext,
    private val errorsDispatcher: ErrorsDispatcher
) : BaseViewModel(uiCoroutineContext) {

    private val mutableState: MutableLiveData<State>
    /**
     * This is the same instance as mutableState. Because it is typed MutableLiveData, outside code
     * can set new values, and any value whose verificationCode is a full code can start a submit.
     */
    val state: MutableLiveData<State>

    private val mutableEffects: SingleLiveEvent<Effect>
    /**
     * The value passed into this SingleLiveEvent is the mediator built in init, whose observer
     * sets no value of its own. Effects are assigned directly by the resend and verify methods.
     */
    val effects: SingleLiveEvent<Effect>

    init {
        // The "token" key is checked first, so if both keys are present, creation mode wins. A key
        // that is present but maps to null still throws.
        val mode = when {
            savedStateHandle.contains("token") -> {
                val token = savedStateHandle.get<String>("token")
                    ?: throw IllegalArgumentException("Developer, token is mandatory in the creation flow")
                val number = savedStateHandle.get<PhoneNumber>("phone_number")
                    ?: throw IllegalArgumentException("Developer, phone_number is mandatory in the creation flow")
                State.Mode.AccountCreation(token, number)
            }
            savedStateHandle.contains("signInToken") -> {
                val signInToken = savedStateHandle.get<String>("signInToken")
                    ?: throw IllegalArgumentException("Developer, signInToken is mandatory in the linking flow")
                val maskedNumber = savedStateHandle.get<String>("maskedPhone")
                    ?: throw IllegalArgumentException("Developer, maskedPhone is mandatory in the linking flow")
                val linkingToken = savedStateHandle.get<String>("linkingToken")
                    ?: throw IllegalArgumentException("Developer, linkingToken is mandatory in the linking flow")
                State.Mode.AccountLinking(
                    signInToken = signInToken,
                    linkingToken = linkingToken,
                    maskedPhone = maskedNumber
                )
            }
            else -> throw IllegalArgumentException("Developer, forgot to pass any of the mandatory arguments?")
        }
        val phoneNumberText = when (mode) {
            is State.Mode.AccountCreation -> {
                // For example, a dialCode of "+1" and a number of "5550100" display as "+1
                // 5550100"; the linking flow shows the already masked text unchanged.
                with(mode.phoneNumber) {
                    "${countryCode.dialCode} $number"
                }
            }
            is State.Mode.AccountLinking -> {
                mode.maskedPhone
            }
        }
        // The initial code is empty and fails codeRegex, so the mediator's first emission only
        // resets submittedCode to null.
        mutableState = MutableLiveData(
            State(
                isLoading = false,
                phoneNumber = phoneNumberText,
                secondsLeftBeforeEnablingResend = 0,
                verificationCode = "",
                mode = mode
            )
        )
        state = mutableState
        // Submits the code as soon as a complete code has been entered and nothing is loading.
        val stateWithValidSubmit = MediatorLiveData<Effect>().apply {
            // Each emission is checked: a full code with nothing loading, not yet submitted since the
            // code was last incomplete, starts a submit. Because submitCode sets isLoading first,
            // the emission it causes does not start a second submit.
            var submittedCode: String? = null
            // Under MediatorLiveData's contract, this callback runs only while the mediator has
            // active observers, so auto-submit depends on something keeping it observed.
            addSource(state) { newState ->
                if (!newState.codeRegex.matches(newState.verificationCode)) {
                    // Trace: typing "12345" fails the match and clears submittedCode; typing
                    // "123456" then matches, is not loading and differs from null, so it is
                    // submitted.
                    submittedCode = null
                } else if (!newState.isLoading && newState.verificationCode != submittedCode) {
                    // When verification ends, the state is set to isLoading false with the same
                    // code. That code equals submittedCode, so it is not sent again. After a wrong
                    // code the user must edit the code before another attempt is made.
                    submittedCode = newState.verificationCode
                    launch {
                        submitCode(newState.mode, newState.verificationCode)
                    }
                }
            }
        }
        mutableEffects = SingleLiveEvent(stateWithValidSubmit)
        effects = mutableEffects
        launch {
            loadInitialState()
        }
    }

    private suspend fun loadInitialState() {
    }

    /**
     * Sets isLoading before calling the backend. This is what stops the mediator from submitting
     * again while the request is in flight.
     */
    private suspend fun submitCode(mode: State.Mode, verificationCode: String) {
        LiveDataUtils.update(mutableState, null) {
            it.copy(isLoading = true)
        }
        when (mode) {
            is State.Mode.AccountCreation -> {
                verifyCreationCode(verificationCode, mode.verificationToken, mode.phoneNumber)
            }
            is State.Mode.AccountLinking -> {
                // The argument order differs from verifyCreationCode: the sign-in token comes
                // first and the code second.
                verifyLinkingCode(mode.signInToken, verificationCode, mode.linkingToken)
            }
        }
    }

    /**
     * Requests a fresh SMS for the same number. On success, the returned value becomes the new
     * verification token in the mode and the phone number is kept. This method does not change
     * isLoading.
     */
    private suspend fun resendCreationCode(mode: State.Mode.AccountCreation) {
        val phoneNumber = mode.phoneNumber
        when (
            val resendResult = backend.requestPhoneVerification(
                phoneNumberCountryIsoCode = phoneNumber.countryCode.isoCode,
                phoneNumber = phoneNumber.number,
                loggingParams = loggingParamsFactory.create(
                    "PhoneNumberVerificationCodeInput",
                    "PHONE_NUMBER_SUBMIT_RESEND",
                    null
                )
            )
        ) {
            is AsyncResult.Success -> {
                LiveDataUtils.update(mutableState, null) {
                    it.copy(mode = State.Mode.AccountCreation(resendResult.value, mode.phoneNumber))
                }
            }
            is AsyncResult.Error -> {
                // Resend failures use the VERIFY_PHONE_NUMBER error context, unlike verify
                // failures, which pass null.
                mutableEffects.value = Effect.ShowBackendError(
                    title = backendErrorResourceProvider.title(
                        resendResult.error,
                        BackendErrorResourceProvider.ErrorContext.VERIFY_PHONE_NUMBER
                    ),
                    message = backendErrorResourceProvider.message(
                        resendResult.error,
                        BackendErrorResourceProvider.ErrorContext.VERIFY_PHONE_NUMBER
                    )
                )
            }
        }
    }

    /**
     * Always resends over the SMS channel with a null link token. On success, only signInToken is
     * replaced; linkingToken and maskedPhone are carried over from the old mode.
     */
    private suspend fun resendLinkingCode(mode: State.Mode.AccountLinking) {
        when (
            val resendResult = backend.resendLinkingCode(
                signInToken = mode.signInToken,
                channel = VerificationChannel.SMS.value,
                linkToken = null
            )
        ) {
            is AsyncResult.Success -> {
                LiveDataUtils.update(mutableState, null) {
                    it.copy(
                        mode = State.Mode.AccountLinking(
                            signInToken = resendResult.value.signInToken,
                            linkingToken = mode.linkingToken,
                            maskedPhone = mode.maskedPhone
                        )
                    )
                }
            }
            is AsyncResult.Error -> {
                mutableEffects.value = Effect.ShowBackendError(
                    title = backendErrorResourceProvider.title(
                        resendResult.error,
                        BackendErrorResourceProvider.ErrorContext.VERIFY_PHONE_NUMBER
                    ),
                    message = backendErrorResourceProvider.message(
                        resendResult.error,
                        BackendErrorResourceProvider.ErrorContext.VERIFY_PHONE_NUMBER
                    )
                )
            }
        }
    }

    /**
     * Turns the backend's verification outcome into a single Effect. It clears isLoading before
     * emitting that Effect, so the mediator's resulting emission does not start another submit.
     */
    private suspend fun verifyCreationCode(code: String, ongoingVerificationToken: String, phoneNumber: PhoneNumber) {
        val effect = when (
            val verificationResult = backend.verifyCreationCode(
                ongoingVerificationToken = ongoingVerificationToken,
                verificationCode = code,
                loggingParams = loggingParamsFactory.create(
                    "PhoneNumberVerificationCodeInput",
                    "PHONE_NUMBER_VERIFICATION_CODE_SUBMIT",
                    null
                )
            )
        ) {
            is AsyncResult.Success -> {
                // The backend result says how the flow continues. Any result type not matched
                // below throws instead of producing an effect.
                when (val verificationType = verificationResult.value) {
                    SmsVerification -> {
                        // An SMS result sends the same ongoing token on to the device-switch
                        // confirmation screen, tagged with the SMS method.
                        Effect.NavigateToDeviceSwitchConfirmationScreen(
                            DeviceSwitchConfirmationViewModel.AuthMethod.SMS,
                            ongoingVerificationToken
                        )
                    }
                    EmailVerification -> {
                        Effect.NavigateToEmailVerificationScreen(ongoingVerificationToken)
                    }
                    is LinkVerification -> {
                        // Login is called before the navigation effect is created, so home is
                        // reached only after this call returns.
                        authentication.loginWithVerificationToken(verificationType.token, null, phoneNumber)
                        Effect.NavigateToHomeScreen(false)
                    }
                    else -> throw IllegalStateException("Unsupported verification type")
                }
            }
            is AsyncResult.Error -> {
                // Only the "ErrInvalidSMSCode" code maps to Dismissed, so no error dialog is shown
                // for it. Every other error is shown with a title and message built with a null
                // context.
                val isInvalidCode = BackendErrorCodeReader.readCode(verificationResult.error) == "ErrInvalidSMSCode"
                if (isInvalidCode) {
                    Effect.Dismissed
                } else {
                    Effect.ShowBackendError(
                        title = backendErrorResourceProvider.title(verificationResult.error, null),
                        message = backendErrorResourceProvider.message(verificationResult.error, null)
                    )
                }
            }
        }
        LiveDataUtils.update(mutableState, null) {
            it.copy(isLoading = false)
        }
        // The effect is assigned after the loading flag is cleared. The screen therefore receives
        // the navigation or error once the state is no longer loading.
        mutableEffects.value = effect
    }

    /**
     * Same shape as verifyCreationCode, but it uses the SMS channel, records analytics for both
     * outcomes and logs in with a sign-in token.
     */
    private suspend fun verifyLinkingCode(signInToken: String, code: String, linkingToken: String) {
        val effect = when (
            val verificationResult = backend.verifyLinkingCode(
                signInToken = signInToken,
                linkToken = linkingToken,
                channel = VerificationChannel.SMS.value,
                verificationCode = code
            )
        ) {
            is AsyncResult.Success -> {
                val newSignInToken = verificationResult.value
                // The success event is tracked before login. The failure event below is tracked
                // for every error, including an invalid code.
                analyticsEventDispatcher.track(VerificationSucceeded())
                authentication.loginWithSignInToken(newSignInToken)
                // true marks that home is reached from the linking flow; the creation flow passes
                // false.
                Effect.NavigateToHomeScreen(true)
            }
            is AsyncResult.Error -> {
                analyticsEventDispatcher.track(VerificationFailed())
                val isInvalidCode = BackendErrorCodeReader.readCode(verificationResult.error) == "ErrInvalidSMSCode"
                if (isInvalidCode) {
                    Effect.Dismissed
                } else {
                    Effect.ShowBackendError(
                        title = backendErrorResourceProvider.title(verificationResult.error, null),
                        message = backendErrorResourceProvider.message(verificationResult.error, null)
                    )
                }
            }
        }
        // Loading is cleared before the effect, as in verifyCreationCode, so the unchanged code is
        // not submitted again.
        LiveDataUtils.update(mutableState, null) {
            it.copy(isLoading = false)
        }
        mutableEffects.value = effect
    }

    data class State(
        val isLoading: Boolean,
        val phoneNumber: String,
        val secondsLeftBeforeEnablingResend: Int,
        val verificationCode: String,
        val mode: Mode
    ) {

        /**
         * Declared in the class body, so it is left out of equals, hashCode and copy. matches
         * needs the whole string to fit: "123456" passes, while "12345" and "1234567" fail.
         */
        val codeRegex: Regex = Regex("\\d{6}")

        /**
         * Holds the tokens each flow needs. The resend methods replace them, and submitCode reads
         * them from the emitted state.
         */
        sealed class Mode {
            data class AccountCreation(
                val verificationToken: String,
                val phoneNumber: PhoneNumber
            ) : Mode()

            data class AccountLinking(
                val signInToken: String,
                val linkingToken: String,
                val maskedPhone: String
            ) : Mode()
        }
    }

    sealed class Effect {
        /**
         * Emitted when either flow gets "ErrInvalidSMSCode" back from the backend.
         */
        object Dismissed : Effect()
        /**
         * Title and message come from backendErrorResourceProvider for the backend error being
         * shown.
         */
        data class ShowBackendError(val title: String, val message: String) : Effect()
        data class NavigateToHomeScreen(val isFromLinkingAccount: Boolean) : Effect()
        data class NavigateToEmailVerificationScreen(val ongoingVerificationToken: String) : Effect()
        data class NavigateToDeviceSwitchConfirmationScreen(
            val source: DeviceSwitchConfirmationViewModel.AuthMethod,
            val ongoingVerificationToken: String
        ) : Effect()
    }
}
