/*
 * Drives the screen where a user enters an SMS code, either to finish account creation or to link
 * a phone number to an account. The first init block reads the navigation arguments to pick a
 * VerificationFlow. A collector then watches the entered code and sends each non-empty value to
 * that flow's backend call. Private MutableStateFlows are combined into one StateFlow for the UI,
 * while one-off navigation goes out on a SharedFlow. Failures set a DialogState and clear the
 * code, and a new code request replaces the flow's tokens, which each later submission reads.
 */
package io.bratavo.voi.login.phonenumberverificationcode

import analytics.AnalyticsEventDispatcher
import analytics.PhoneNumberLinkedEvent
import analytics.PhoneNumberLinkingFailedEvent
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import auth.Authentication
import app.scope.ScopedViewModel as BaseViewModel
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.backend.VoiBackend
import io.bratavo.voi.login.deviceswitch.DeviceSwitchViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.LoggingParamsFactory
import logging.errorCode
import app.resources.ResourceProvider
import verification.Email
import verification.Other
import app.login.PhoneNumber
import verification.Sms
import verification.VerificationMethod
import kotlin.coroutines.CoroutineContext

internal class PhoneNumberVerificationViewModel constructor(
    uiCoroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
    private val backend: VoiBackend,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val authentication: Authentication,
    private val resourceProvider: ResourceProvider
) : BaseViewModel(uiCoroutineContext) {

    /**
     * One-off destinations emitted after a successful check; the String fields carry the token of
     * the verification still in progress.
     */
    sealed class NavigationEvent {
        data class NavigateToDeviceSwitchConfirmation(val source: DeviceSwitchViewModel.DeviceActivationSource, val ongoingVerificationToken: String) : NavigationEvent()
        data class NavigateToHome(val isFromLinkingAccount: Boolean) : NavigationEvent()
        data class NavigateToEmailVerification(val ongoingVerificationToken: String) : NavigationEvent()
    }

    private val isLoading = MutableStateFlow(false)
    /**
     * Holds the code typed by the user, not a number: the combined state maps it to
     * verificationCode and the second init block submits it.
     */
    private val phoneNumber = MutableStateFlow("")
    /**
     * Starts at 0, so the combined state reports resend as enabled, while the initial value passed
     * to stateIn uses the default of 15.
     */
    private val secondsLeft = MutableStateFlow(0)
    private val dialogState = MutableStateFlow<DialogState>(DialogState.Idle)

    sealed class DialogState {
        data object Idle : DialogState()

        data object ShowInvalidCode : DialogState()
        data class ShowGenericVerifyCodeError(val reason: BackendException) : DialogState()
        data class ShowGenericRequestCodeError(val reason: BackendException) : DialogState()
    }

    /**
     * Snapshot rendered by the UI. resendEnabled is computed when the object is built, so copy()
     * recomputes it: 3 seconds gives false, while 0 or a negative count gives true.
     */
    data class PhoneNumberVerificationCodeState(
        val isLoading: Boolean = false,
        val phoneNumber: String = "",
        val secondsLeftBeforeEnablingResend: Int = 15,
        val verificationCode: String = "",
        val dialog: DialogState = DialogState.Idle,
    ) {
        /**
         * True once the resend countdown has reached zero.
         */
        val resendEnabled: Boolean = secondsLeftBeforeEnablingResend <= 0
    }

    /**
     * Has no replay or buffer, so emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    private val navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEventsFlow = navigationEvents.asSharedFlow()

    /**
     * The displayed number comes from verificationFlow at each combination: the national number
     * when creating an account, the masked phone when linking. WhileSubscribed(5000) keeps the
     * upstream running for five seconds after the last subscriber leaves.
     */
    val state: StateFlow<PhoneNumberVerificationCodeState> = combine(
        isLoading, phoneNumber, secondsLeft, dialogState
    ) { isLoading, code, secondsBeforeEnabling, dialogState ->
        PhoneNumberVerificationCodeState(
            isLoading = isLoading,
            phoneNumber = when (val flow = verificationFlow) {
                is VerificationFlow.AccountCreation -> flow.phoneNumber.nationalNumber
                is VerificationFlow.AccountLinking -> flow.maskedPhone
            },
            secondsLeftBeforeEnablingResend = secondsBeforeEnabling,
            dialog = dialogState,
            verificationCode = code
        )
    }.stateIn(this, SharingStarted.WhileSubscribed(5000), PhoneNumberVerificationCodeState())

    sealed class VerificationFlow {
        data class AccountCreation(val verificationToken: String, val phoneNumber: PhoneNumber) : VerificationFlow()
        data class AccountLinking(val signInToken: String, val linkingToken: String, val maskedPhone: String) : VerificationFlow()
    }

    /**
     * Set by the first init block and replaced whenever a new code is requested; readers use
     * whatever value is current at call time.
     */
    private var verificationFlow: VerificationFlow

    init {
        // A "token" key selects account creation even if "signInToken" is also present.
        // requireNotNull throws IllegalArgumentException when a companion key is missing, and
        // having neither key fails the same way.
        verificationFlow = when {
            savedStateHandle.contains("token") -> {
                VerificationFlow.AccountCreation(
                    requireNotNull(savedStateHandle["token"]) { "Developer, token is mandatory in the creation flow" },
                    requireNotNull(savedStateHandle["phone_number"]) { "Developer, phone_number is mandatory in the creation flow" }
                )
            }
            savedStateHandle.contains("signInToken") -> {
                VerificationFlow.AccountLinking(
                    signInToken = requireNotNull(savedStateHandle["signInToken"]) { "Developer, signInToken is mandatory in the linking flow" },
                    maskedPhone = requireNotNull(savedStateHandle["maskedPhone"]) { "Developer, maskedPhone is mandatory in the linking flow" },
                    linkingToken = requireNotNull(savedStateHandle["linkingToken"]) { "Developer, linkingToken is mandatory in the linking flow" },
                )
            }
            else -> throw IllegalArgumentException("Developer, forgot to pass any of the mandatory arguments?")
        }
    }

    /**
     * On success the new verification token replaces the old one for the same number. On failure
     * requestPhoneNumberVerification has already set the dialog and returns null, so the old flow
     * stays.
     */
    private suspend fun resendVerificationCode(phoneNumberVerificationCode: VerificationFlow.AccountCreation) {
        val secret = resourceProvider.getSecret()
        requestPhoneNumberVerification(phoneNumberVerificationCode.phoneNumber, secret)?.let {
            verificationFlow = VerificationFlow.AccountCreation(
                verificationToken = it,
                phoneNumber = phoneNumberVerificationCode.phoneNumber
            )
        }
    }

    /**
     * The returned token replaces linkingToken, while the sign-in token and masked phone are kept;
     * a failure shows the request-code error dialog.
     */
    private suspend fun requestLinkingCode(accountLinking: VerificationFlow.AccountLinking) {
        backend.requestLinkingCode(accountLinking.signInToken, VerificationMethod.SMS.value, null).onSuccess {
            verificationFlow = VerificationFlow.AccountLinking(
                signInToken = accountLinking.signInToken,
                linkingToken = it.token,
                maskedPhone = accountLinking.maskedPhone
            )
        }.onFailure {
            dialogState.value = DialogState.ShowGenericRequestCodeError(it)
        }
    }

    /**
     * The backend result names the next step. Sms leads to device switch confirmation and Email to
     * email verification, both carrying the token used here. Other logs in with its method and
     * goes home, and any other result throws IllegalStateException via error().
     */
    private suspend fun submitVerificationCode(code: String, token: String, phoneNumber: PhoneNumber) {
        backend.verifyPhoneNumber(token, code, loggingParamsFactory.create("PhoneNumberVerificationCodeInput", "PHONE_NUMBER_VERIFICATION_CODE_SUBMIT", null)).onSuccess {
            when (it) {
                Sms -> navigationEvents.emit(NavigationEvent.NavigateToDeviceSwitchConfirmation(DeviceSwitchViewModel.DeviceActivationSource.SMS, token))
                Email -> navigationEvents.emit(NavigationEvent.NavigateToEmailVerification(token))
                is Other -> {
                    authentication.loginWith(it.method, null, phoneNumber)
                    navigationEvents.emit(NavigationEvent.NavigateToHome(false))
                }
                else -> error("Unsupported verification type")
            }
        }.onFailure {
            // Clearing lets the user retype the same code, because a StateFlow ignores a value
            // equal to its current one. The empty value is skipped by the collector, so clearing
            // sends no request.
            verificationCodeClear()
            showErrorDialog(it)
        }
    }

    /**
     * Success dispatches the linked event, logs in with the returned value and goes home flagged
     * as linking. Failure clears the code, dispatches the failed event and shows a dialog.
     */
    private suspend fun verifyLinkingCode(signInToken: String, code: String, linkingToken: String) {
        backend.verifyLinkingCode(signInToken, linkingToken, VerificationMethod.SMS.value, code).onSuccess {
            analyticsEventDispatcher.dispatch(PhoneNumberLinkedEvent())
            authentication.loginWith(it)
            navigationEvents.emit(NavigationEvent.NavigateToHome(true))
        }.onFailure {
            verificationCodeClear()
            analyticsEventDispatcher.dispatch(PhoneNumberLinkingFailedEvent())
            showErrorDialog(it)
        }
    }

    /**
     * Captures the callback result in a local: the token on success, or null on failure after the
     * request-code dialog is set.
     */
    private suspend fun requestPhoneNumberVerification(phoneNumber: PhoneNumber, secret: String): String? {
        var verificationToken: String? = null
        backend.requestVerificationCode(
            phoneNumber.countryCode.code, phoneNumber.nationalNumber, secret,
            loggingParamsFactory.create("PhoneNumberVerificationCodeInput", "PHONE_NUMBER_SUBMIT_RESEND", null)
        )
            .onSuccess {
                // We received a verification reference token
                verificationToken = it
            }
            .onFailure {
                // Requesting the code failed
                dialogState.value = DialogState.ShowGenericRequestCodeError(it)
            }
        return verificationToken
    }

    /**
     * Decrypts the request secret kept in the string resources.
     */
    private fun ResourceProvider.getSecret(encryptedSecret: String = getFormattedString(R.string.encrypted_secret), identifier: String = getString(R.string.secret_key).drop(5), iv: String = getString(R.string.secret_iv)): String {
        // The ciphertext and the IV are both Base64-decoded into Strings before decrypt. The key
        // is read from a string resource with its first five characters dropped.
        return String(Base64.decode(encryptedSecret, Base64.DEFAULT)).decrypt(identifier, String(Base64.decode(iv, Base64.DEFAULT)))
    }

    private fun verificationCodeClear() {
        phoneNumber.value = ""
    }

    fun showErrorDialog(exception: BackendException) {
        // Only the backend code "ErrInvalidSMSCode" gets the invalid-code dialog; any other value
        // gets the generic verify error carrying the exception.
        dialogState.value = if (exception.errorCode == "ErrInvalidSMSCode") {
            DialogState.ShowInvalidCode
        } else {
            DialogState.ShowGenericVerifyCodeError(exception)
        }
    }

    private var job: Job? = null

    /**
     * Runs after the first init block because Kotlin runs initializers in declaration order, so
     * verificationFlow is already set when it is read here.
     */
    init {
        job?.cancel()
        // The flow type is fixed for the ViewModel's life, so one collector is chosen. drop(1)
        // skips the empty value a StateFlow hands each new collector. Each emission re-reads
        // verificationFlow, so a token replaced by a resend is used.
        job = launch {
            when (verificationFlow) {
                is VerificationFlow.AccountCreation -> phoneNumber.drop(1).onEach { code ->
                    (verificationFlow as? VerificationFlow.AccountCreation)?.takeIf { code.isNotEmpty() }?.let {
                        // Runs inside onEach, so a later code is not handled until this backend
                        // call returns.
                        submitVerificationCode(code, it.verificationToken, it.phoneNumber)
                    }
                }.launchIn(this)

                is VerificationFlow.AccountLinking -> phoneNumber.drop(1).onEach { code ->
                    (verificationFlow as? VerificationFlow.AccountLinking)?.takeIf { code.isNotEmpty() }?.let {
                        verifyLinkingCode(it.signInToken, code, it.linkingToken)
                    }
                }.launchIn(this)
            }
        }
    }
}
