/*
 * Runs the SMS code screen for two flows: creating an account from a phone number, or linking an
 * account with a sign-in token. The flow is chosen once from the saved-state arguments. All screen
 * data lives in one State held in uiStateData, and handlers replace it with copies that change
 * single fields. Suspend helpers, launched in the view model scope, call BackendApi and then
 * publish a one-shot UiEvent through uiEvents. Entering six digits submits automatically, and
 * resend requests a new code, stores the returned token in Mode and restarts the 30-second
 * countdown that init also starts.
 */
package io.bratavo.voi.login

import Yw.z_2
import analytics.EventTracker
import analytics.LinkAccountFailureEvent
import analytics.LinkAccountSuccessEvent
import android.util.Base64
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.backend.errorCode
import app.livedata.setValueIfChanged
import app.livedata.updateValue
import app.login.CodeScreenState
import app.login.NoLinkAccount
import app.login.PhoneNumber
import app.login.VerificationComplete
import app.login.VerificationType
import app.login.deviceswitch.DeviceSwitchViewModel
import app.resources.ResourceProvider
import app.result.Result2
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import app.user.UserInfoRouter
import core.holder.CipherHelper
import errors.ErrorReporter
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.login.PhoneNumberVerificationViewModel.State.Mode
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PhoneNumberVerificationViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider,
    private val authentication: UserInfoRouter,
    private val backend: BackendApi,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val analyticsEventDispatcher: EventTracker,
    private val loggingParamsFactory: ApiEventFactory,
    uiCoroutineContext: CoroutineContext,
    private val errorsDispatcher: ErrorReporter,
) : ScopedViewModel(uiCoroutineContext) {
    /**
     * One-shot outcomes for the screen. Each submission posts exactly one of these after clearing
     * the loading flag, while a resend posts only ShowBackendError, and only when it fails.
     */
    internal sealed class UiEvent {
        object Dismissed : UiEvent()
        data class ShowBackendError(val title: String, val message: String) : UiEvent()
        data class NavigateToHomeScreen(val isFromLinkingAccount: Boolean) : UiEvent()
        data class NavigateToEmailVerificationScreen(val ongoingVerificationToken: String) : UiEvent()
        data class NavigateToDeviceSwitchConfirmationScreen(
            val source: DeviceSwitchViewModel.ActivationSource,
            val ongoingVerificationToken: String,
        ) : UiEvent()
    }

    internal val uiStateData: MutableLiveData<State> = run {
        // The creation flow passes a token, the linking flow passes a sign-in token.
        val mode: Mode = if (savedStateHandle.contains("token")) {
            val token = savedStateHandle.get<String>("token")
                ?: throw IllegalArgumentException("Developer, token is mandatory in the creation flow")
            val phoneNumber = savedStateHandle.get<PhoneNumber>("phone_number")
                ?: throw IllegalArgumentException("Developer, phone_number is mandatory in the creation flow")
            Mode.AccountCreation(verificationToken = token, phoneNumber = phoneNumber)
        } else {
            // Reached only when "token" is absent. Without "signInToken" as well, construction
            // fails here, so the screen cannot start without one flow's arguments.
            if (!savedStateHandle.contains("signInToken")) {
                throw IllegalArgumentException("Developer, forgot to pass any of the mandatory arguments?")
            }
            val signInToken = savedStateHandle.get<String>("signInToken")
                ?: throw IllegalArgumentException("Developer, signInToken is mandatory in the linking flow")
            val maskedPhone = savedStateHandle.get<String>("maskedPhone")
                ?: throw IllegalArgumentException("Developer, maskedPhone is mandatory in the linking flow")
            val linkingToken = savedStateHandle.get<String>("linkingToken")
                ?: throw IllegalArgumentException("Developer, linkingToken is mandatory in the linking flow")
            Mode.AccountLinking(
                signInToken = signInToken,
                linkingToken = linkingToken,
                maskedPhone = maskedPhone,
            )
        }
        // The initial state shows the formatted number in creation and the masked number unchanged
        // in linking, with the countdown at the full 30 and an empty code.
        MutableLiveData(
            State(
                isLoading = false,
                phoneNumber = when (mode) {
                    is Mode.AccountCreation -> mode.phoneNumber.formatNumber()
                    is Mode.AccountLinking -> mode.maskedPhone
                },
                secondsLeftBeforeEnablingResend = DELAY_BEFORE_ENABLING_RESEND_IN_SECONDS,
                verificationCode = "",
                mode = mode,
            ),
        )
    }
    /**
     * This is the same object as uiStateData, so a write through either name is seen through both.
     */
    internal val uiStateView: MutableLiveData<State> = uiStateData
    internal val uiEvents: SingleEventLiveData<UiEvent> = SingleEventLiveData(
        MediatorLiveData<UiEvent>().apply {
            // Keeps the state source active while the events are observed.
            addSource(uiStateView) { }
        },
    )
    /**
     * This is the same object as uiEvents.
     */
    internal val uiEventsView: SingleEventLiveData<UiEvent> = uiEvents

    init {
        // Each pass waits one second, then writes 30 minus the elapsed count. After the first
        // second it still writes 30, and after 31 seconds it writes 0, the last of 31 passes.
        launch {
            (0..DELAY_BEFORE_ENABLING_RESEND_IN_SECONDS).forEach { elapsedSeconds ->
                delay(1.seconds)
                uiStateData.setValueIfChanged {
                    it.copy(secondsLeftBeforeEnablingResend = DELAY_BEFORE_ENABLING_RESEND_IN_SECONDS - elapsedSeconds)
                }
            }
        }
    }

    /**
     * Every keystroke is stored, but submission happens only when the whole text is six digits.
     * "123456" submits, while "12345" and "1234567" do not, because matches needs the full string
     * to fit.
     */
    internal fun onVerificationCodeEntered(verificationCode: String) {
        uiStateData.setValueIfChanged { it.copy(verificationCode = verificationCode) }
        if (uiStateData.value?.codeRegex?.matches(verificationCode) == true) {
            onSubmitCodeClicked()
        }
    }

    /**
     * The state is read before isLoading is set, so the launched request uses the code and Mode
     * tokens present at click time. Both submit helpers clear isLoading once the backend answers.
     */
    internal fun onSubmitCodeClicked() {
        val state = uiStateData.value ?: return
        uiStateData.setValueIfChanged { it.copy(isLoading = true) }
        launch {
            when (val flowType = state.mode) {
                is Mode.AccountCreation -> submitVerificationCode(
                    code = state.verificationCode,
                    verificationToken = flowType.verificationToken,
                    phoneNumber = flowType.phoneNumber,
                )
                is Mode.AccountLinking -> requestLinkingCode(
                    signInToken = flowType.signInToken,
                    linkingToken = flowType.linkingToken,
                    code = state.verificationCode,
                )
            }
        }
    }

    /**
     * The countdown is reset to 30 at once. Then the resend request and a fresh 31-pass countdown
     * run in two separate coroutines, so the timer does not wait for the network.
     */
    fun onResendCodeClicked() {
        val state = uiStateData.value ?: return
        uiStateData.setValueIfChanged {
            it.copy(secondsLeftBeforeEnablingResend = DELAY_BEFORE_ENABLING_RESEND_IN_SECONDS)
        }
        launch {
            when (val flowType = state.mode) {
                is Mode.AccountCreation -> resendVerificationCode(flowType)
                is Mode.AccountLinking -> requestSmsVerification(flowType)
            }
        }
        launch {
            (0..DELAY_BEFORE_ENABLING_RESEND_IN_SECONDS).forEach { elapsedSeconds ->
                delay(1.seconds)
                uiStateData.setValueIfChanged {
                    it.copy(secondsLeftBeforeEnablingResend = DELAY_BEFORE_ENABLING_RESEND_IN_SECONDS - elapsedSeconds)
                }
            }
        }
    }

    /**
     * Builds a referral code by Base64-decoding two string resources and passing them, with the
     * processed third value, to CipherHelper.decrypt. It then requests a new SMS code for the
     * stored dialing code and local number. On success the returned value becomes the new
     * verificationToken in Mode, so the next submit uses it. On failure a VERIFY_PHONE_NUMBER
     * error is shown. Neither branch changes isLoading.
     */
    private suspend fun resendVerificationCode(
        flowInfo: Mode.AccountCreation,
    ) {
        val phoneNumber = flowInfo.phoneNumber
        val apiKey = resourceProvider.getString(R.string.referralCodeEncryptKey_1)
        val ivString = resourceProvider.getSecureConfig(R.string.referralCodeEncryptKey_2)
        val signature = resourceProvider.getSecureConfig(R.string.referralCodeEncryptKey_3)
        val keyString = String(Base64.decode(apiKey, Base64.DEFAULT))
        val trimmedIv = z_2.p0(5, ivString)
        val refCode = CipherHelper.decrypt(
            keyString,
            trimmedIv,
            String(Base64.decode(signature, Base64.DEFAULT)),
        )

        when (
            val result = backend.requestPhoneSignInCode(
                countryCode = phoneNumber.countryData.dialingCode,
                phoneNumber = phoneNumber.localNumber,
                referralCode = refCode,
                loggingParams = loggingParamsFactory.create(
                    "PhoneNumberVerificationCodeInput",
                    "PHONE_NUMBER_SUBMIT_RESEND",
                    null,
                ),
            )
        ) {
            is Result2.Success -> uiStateData.setValueIfChanged {
                it.copy(
                    mode = Mode.AccountCreation(
                        verificationToken = result.value,
                        phoneNumber = phoneNumber,
                    ),
                )
            }
            is Result2.Failure -> UiEvent.ShowBackendError(
                title = backendErrorResourceProvider.getFormattedErrorTitleFor(
                    result.error,
                    BackendErrorResourceProvider.BackendOperation.VERIFY_PHONE_NUMBER,
                ),
                message = backendErrorResourceProvider.getFormattedErrorMessageFor(
                    result.error,
                    BackendErrorResourceProvider.BackendOperation.VERIFY_PHONE_NUMBER,
                ),
            ).also(uiEvents::setValue)
        }
    }

    /**
     * Restarts SMS verification for the linking flow. On success only linkingToken is replaced
     * with the returned token, and flowInfo.copy keeps signInToken and maskedPhone. Here state is
     * written with updateValue instead of setValueIfChanged, and isLoading is not touched.
     */
    private suspend fun requestSmsVerification(flowInfo: Mode.AccountLinking) {
        when (
            val result = backend.startAccountVerification(
                signInToken = flowInfo.signInToken,
                channel = VerificationType.SMS.value,
            )
        ) {
            is Result2.Success -> uiStateData.updateValue {
                this.copy(
                    mode = flowInfo.copy(linkingToken = result.value.token),
                )
            }
            is Result2.Failure -> UiEvent.ShowBackendError(
                title = backendErrorResourceProvider.getFormattedErrorTitleFor(
                    result.error,
                    BackendErrorResourceProvider.BackendOperation.VERIFY_PHONE_NUMBER,
                ),
                message = backendErrorResourceProvider.getFormattedErrorMessageFor(
                    result.error,
                    BackendErrorResourceProvider.BackendOperation.VERIFY_PHONE_NUMBER,
                ),
            ).also(uiEvents::setValue)
        }
    }

    /**
     * Verifies the code for the creation flow, logging it as
     * PHONE_NUMBER_VERIFICATION_CODE_SUBMIT, and turns the backend answer into one navigation or
     * error event.
     */
    private suspend fun submitVerificationCode(
        code: String,
        verificationToken: String,
        phoneNumber: PhoneNumber,
    ) {
        val loggingParams = loggingParamsFactory.create(
            "PhoneNumberVerificationCodeInput",
            "PHONE_NUMBER_VERIFICATION_CODE_SUBMIT",
            null,
        )
        // A success must be one of three known kinds, and any other value throws. A wrong SMS code
        // ("ErrInvalidSMSCode") yields Dismissed instead of an error dialog. Other failures pass a
        // null operation, so they get a generic title and message.
        val controlUiEvent = when (
            val result = backend.verifyPhoneSignInCode(
                verificationToken,
                code,
                loggingParams,
            )
        ) {
            is Result2.Success -> when (val event = result.value) {
                // Both token-carrying events hand on the same verificationToken that was just
                // submitted.
                NoLinkAccount -> UiEvent.NavigateToDeviceSwitchConfirmationScreen(
                    source = DeviceSwitchViewModel.ActivationSource.SMS,
                    ongoingVerificationToken = verificationToken,
                )
                CodeScreenState -> UiEvent.NavigateToEmailVerificationScreen(verificationToken)
                is VerificationComplete -> {
                    // The auth token goes to UserInfoRouter, with no offline token, before the
                    // home event is built.
                    authentication.navigate(
                        authToken = event.authToken,
                        offlineAuthToken = null,
                        phoneNumber = phoneNumber,
                    )
                    UiEvent.NavigateToHomeScreen(false)
                }
                else -> throw IllegalStateException("Unsupported verification type")
            }
            is Result2.Failure -> when (result.error.errorCode) {
                "ErrInvalidSMSCode" -> UiEvent.Dismissed
                else -> UiEvent.ShowBackendError(
                    title = backendErrorResourceProvider.getFormattedErrorTitleFor(result.error, null),
                    message = backendErrorResourceProvider.getFormattedErrorMessageFor(result.error, null),
                )
            }
        }
        // Loading is cleared before the event is posted, so the screen is interactive again by the
        // time it handles navigation or the error.
        uiStateData.setValueIfChanged { it.copy(isLoading = false) }
        uiEvents.setValue(controlUiEvent)
    }

    /**
     * Finishes account linking by sending both tokens and the entered code over the SMS channel.
     */
    private suspend fun requestLinkingCode(signInToken: String, linkingToken: String, code: String) {
        val controlUiEvent = when (
            val result = backend.completeSignInLinkingAccount(
                signInToken = signInToken,
                linkingToken = linkingToken,
                channel = VerificationType.SMS.value,
                code = code,
            )
        ) {
            is Result2.Success -> {
                // Analytics record every answered request, success or failure, before the result
                // becomes an event.
                analyticsEventDispatcher.track(LinkAccountSuccessEvent())
                // The success value is the auth token itself. The home event is flagged true to
                // mark that it came from linking.
                authentication.navigate(authToken = result.value)
                UiEvent.NavigateToHomeScreen(true)
            }
            is Result2.Failure -> {
                // After the failure event is tracked, errors map the same way as in the creation
                // flow: a wrong code dismisses, and anything else shows a generic error.
                analyticsEventDispatcher.track(LinkAccountFailureEvent())
                when (result.error.errorCode) {
                    "ErrInvalidSMSCode" -> UiEvent.Dismissed
                    else -> UiEvent.ShowBackendError(
                        title = backendErrorResourceProvider.getFormattedErrorTitleFor(result.error, null),
                        message = backendErrorResourceProvider.getFormattedErrorMessageFor(result.error, null),
                    )
                }
            }
        }

        // As in the creation flow, the loading flag is reset before the event reaches observers.
        uiStateData.setValueIfChanged { it.copy(isLoading = false) }
        uiEvents.setValue(controlUiEvent)
    }

    /**
     * The whole screen state, replaced as a unit through copy. verificationCode holds the raw text
     * as typed, and phoneNumber is already display-ready.
     */
    internal data class State(
        val isLoading: Boolean,
        val phoneNumber: String,
        val secondsLeftBeforeEnablingResend: Int,
        val verificationCode: String,
        val mode: Mode,
    ) {
        /**
         * Declared in the body, so it is not part of equals, hashCode or copy, and each State
         * instance builds its own Regex.
         */
        val codeRegex = Regex("\\d{6}")

        /**
         * Holds the tokens each flow needs. Resend replaces the token fields, so submit must read
         * them from the current state and never cache them.
         */
        internal sealed class Mode {
            data class AccountCreation(val verificationToken: String, val phoneNumber: PhoneNumber) : Mode()
            data class AccountLinking(
                val signInToken: String,
                val linkingToken: String,
                val maskedPhone: String,
            ) : Mode()
        }
    }

    companion object {
        /**
         * Used both for the initial countdown value and for the reset on resend. The countdown
         * loops run from 0 through this value.
         */
        private const val DELAY_BEFORE_ENABLING_RESEND_IN_SECONDS = 30
    }
}
