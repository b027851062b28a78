/*
 * Drives a screen where the user enters an SMS code, either to create an account from a phone
 * number or to link an existing account. The mode is picked once in init from saved-state keys and
 * kept in verificationFlow. Four private flows (loading, typed code, resend countdown, dialog) are
 * combined with the current mode into one state stream for the UI, while one-shot screen changes
 * go out through a separate shared flow. Submit helpers call the backend, hand any returned token
 * to the user-info router before emitting a navigation event, and on failure clear the typed code
 * and set an error dialog. Resend helpers request a new code and replace verificationFlow so later
 * calls use the fresh token.
 */
package app.login.phoneverification

import analytics.EventTracker
import analytics.PhoneLinkingFailedEvent
import analytics.PhoneLinkingSucceededEvent
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import app.backend.apicall.ApiEventFactory
import apicall.errorCode
import app.login.deviceswitch.DeviceSwitchViewModel
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.login.CodeScreenState
import app.login.NoLinkAccount
import app.login.PhoneNumber
import app.login.VerificationComplete
import app.login.VerificationType
import app.resources.ResourceProvider
import app.result.Result2
import app.scope.ScopedViewModel
import signature.createClientSignature
import app.user.UserInfoRouter
import kotlin.coroutines.CoroutineContext

class PhoneNumberVerificationCodeViewModel(
    uiCoroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
    private val backend: BackendApi,
    private val analyticsEventDispatcher: EventTracker,
    private val loggingParamsFactory: ApiEventFactory,
    private val authentication: UserInfoRouter,
    private val resourceProvider: ResourceProvider,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * One-shot destinations the screen should move to. These go out through eventChannel rather
     * than the state, so a later state update cannot replay them.
     */
    sealed class NavigationEvent {
        /**
         * isFromLinkingAccount is true when reached through submitPhoneNumber and false when
         * reached through a completed code check in submitVerificationCode.
         */
        data class NavigateToHome(
            val isFromLinkingAccount: Boolean,
        ) : NavigationEvent()

        /**
         * Carries the same token that was just sent to verifyPhoneSignInCode, so the next screen
         * can continue that verification.
         */
        data class NavigateToDeviceSwitchConfirmation(
            val source: DeviceSwitchViewModel.ActivationSource,
            val ongoingVerificationToken: String,
        ) : NavigationEvent()

        data class NavigateToEmailVerification(
            val ongoingVerificationToken: String,
        ) : NavigationEvent()
    }

    /**
     * Snapshot rendered by the UI; the defaults form the initial value of state before the
     * combined flows emit.
     */
    data class PhoneNumberVerificationCodeState(
        val isLoading: Boolean = false,
        val phoneNumber: String = "",
        val secondsLeftBeforeEnablingResend: Int = 15,
        val verificationCode: String = "",
        val dialog: DialogState = DialogState.Idle,
    ) {
        /**
         * Declared in the class body, so it is derived at construction and left out of equals and
         * copy parameters. With 3 seconds left it is false; with 0 or any negative value it is
         * true.
         */
        val canResend = secondsLeftBeforeEnablingResend <= 0
    }

    /**
     * At most one dialog shows at a time. Each error path replaces the current value instead of
     * queuing.
     */
    sealed class DialogState {

        data object Idle : DialogState()

        data class ShowGenericRequestCodeError(
            val reason: BackendException,
        ) : DialogState()

        data class ShowGenericVerifyCodeError(
            val reason: BackendException,
        ) : DialogState()

        data object ShowInvalidCode : DialogState()
    }

    /**
     * Chooses the dialog for a failed code check. The error code "ErrInvalidSMSCode" gives the
     * dedicated invalid-code dialog, and any other code, including a missing one, gives the
     * generic verify error that keeps the exception for display.
     */
    private fun emitErrorState(reason: BackendException) {
        val dialogState = when (reason.errorCode()) {
            "ErrInvalidSMSCode" -> DialogState.ShowInvalidCode
            else -> DialogState.ShowGenericVerifyCodeError(reason)
        }

        dialog.update {
            dialogState
        }
    }

    private val isLoading = MutableStateFlow(false)

    private val verificationCode = MutableStateFlow("")

    /**
     * Starts at 0 but is overwritten by the countdown launched in init.
     */
    private val secondsLeft = MutableStateFlow(0)

    private val dialog = MutableStateFlow<DialogState>(DialogState.Idle)

    /**
     * Handle to the countdown coroutine, kept so the countdown can be cancelled.
     */
    private var resendJob: Job? = null
    /**
     * Declared as a var because both resend helpers swap in a copy carrying a new token; state
     * reads it on each emission, so the UI follows the swap.
     */
    private var verificationFlow: VerificationFlow

    /**
     * The two ways into this screen. Creation holds the phone number and its verification token;
     * linking holds the sign-in token, the current linking token and a masked phone string.
     */
    private sealed class VerificationFlow {
        data class AccountCreation(
            val verificationToken: String,
            val phoneNumber: PhoneNumber,
        ) : VerificationFlow()

        data class AccountLinking(
            val signInToken: String,
            val linkingToken: String,
            val maskedPhone: String,
        ) : VerificationFlow()
    }

    /**
     * Has no replay, so an event emitted while nobody collects navigationEvents is lost, and emit
     * suspends until current collectors take it.
     */
    private val eventChannel = MutableSharedFlow<NavigationEvent>()

    val navigationEvents = eventChannel.asSharedFlow()

    init {
        // The keys are checked in order. If both "token" and "signInToken" are present, creation
        // wins. A key that exists but holds null still throws, because get returns null and the
        // elvis throws.
        verificationFlow = when {
            savedStateHandle.contains("token") -> {
                val phoneNumberVerificationToken =
                    savedStateHandle.get<String>("token")
                        ?: throw IllegalArgumentException(
                            "Developer, token is mandatory " +
                                "in the creation flow"
                        )

                val phoneNumber =
                    savedStateHandle.get<PhoneNumber>("phone_number")
                        ?: throw IllegalArgumentException(
                            "Developer, phone_number is mandatory " +
                                "in the creation flow"
                        )

                VerificationFlow.AccountCreation(
                    phoneNumber = phoneNumber,
                    verificationToken = phoneNumberVerificationToken,
                )
            }
            // Linking requires all three keys. Any one of them missing throws before a flow is
            // assigned, so the ViewModel cannot be built half-configured.
            savedStateHandle.contains("signInToken") -> {
                val signInToken =
                    savedStateHandle.get<String>("signInToken")
                        ?: throw IllegalArgumentException(
                            "Developer, signInToken is mandatory " +
                                "in the linking flow"
                        )
                val maskedPhone =
                    savedStateHandle.get<String>("maskedPhone")
                        ?: throw IllegalArgumentException(
                            "Developer, maskedPhone is mandatory " +
                                "in the linking flow"
                        )
                val linkingToken =
                    savedStateHandle.get<String>("linkingToken")
                        ?: throw IllegalArgumentException(
                            "Developer, linkingToken is mandatory " +
                                "in the linking flow"
                        )

                VerificationFlow.AccountLinking(
                    signInToken = signInToken,
                    linkingToken = linkingToken,
                    maskedPhone = maskedPhone,
                )
            }
            else -> throw IllegalArgumentException(
                "Developer, forgot to pass any of the mandatory arguments?"
            )
        }

        resendJob?.cancel()
        // Counts down from MaxResendWaitingTimeSeconds, one step per second. With a limit of 15,
        // secondsLeft takes the values 15, 14, … 1, then 0. This runs in init, so secondsLeft and the
        // other flows must stay declared above this block.
        resendJob = launch {
            repeat(PhoneNumberVerificationCodeScreen.MaxResendWaitingTimeSeconds) { i ->
                secondsLeft.update {
                    PhoneNumberVerificationCodeScreen.MaxResendWaitingTimeSeconds - i
                }
                delay(1000)
            }
            secondsLeft.update { 0 }
        }
    }

    /**
     * Recomputes the UI state whenever any of the four flows changes. The phone text is taken from
     * verificationFlow at that moment.
     */
    val state = combine(
        isLoading,
        verificationCode,
        secondsLeft,
        dialog,
    ) { isLoading, verificationCode, remainingSeconds, dialogState ->
        val phoneData = when (val flow = verificationFlow) {
            is VerificationFlow.AccountCreation -> flow.phoneNumber.asFormatted()
            is VerificationFlow.AccountLinking -> {
                // In linking mode the state exposes no phone text; maskedPhone is kept in the flow
                // but not passed to the UI here.
                val purposelyEmpty = ""
                purposelyEmpty
            }
        }

        PhoneNumberVerificationCodeState(
            phoneNumber = phoneData,
            secondsLeftBeforeEnablingResend = remainingSeconds,
            isLoading = isLoading,
            verificationCode = verificationCode,
            dialog = dialogState,
        )
    }
        .stateIn(
            scope = this,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = PhoneNumberVerificationCodeState(),
        )

    /**
     * Completes sign-in for the linking path with an SMS verification type and the number split
     * into country name and local part.
     */
    private suspend fun submitPhoneNumber(
        phoneNumberVerificationToken: String,
        phoneCountryName: String,
        phoneLocalNumber: String,
    ) {
        when (val response = backend.completeSignInLinkingAccount(
            verificationToken = phoneNumberVerificationToken,
            countryName = phoneCountryName,
            verificationType = VerificationType.SMS.type,
            phoneNumber = phoneLocalNumber,
        )) {
            is Result2.Success -> {
                val idToken = response.value

                analyticsEventDispatcher.track(
                    PhoneLinkingSucceededEvent()
                )

                // The session token is routed before the home event is emitted, so the destination
                // sees the signed-in user.
                authentication.navigate(
                    idToken = idToken,
                )

                eventChannel.emit(
                    NavigationEvent.NavigateToHome(
                        isFromLinkingAccount = true,
                    )
                )
            }

            is Result2.Failure -> {
                val remoteError = response.error

                // Clearing the typed code lets the user enter a new one right away after a
                // rejected attempt.
                verificationCode.update {
                    ""
                }

                analyticsEventDispatcher.track(
                    PhoneLinkingFailedEvent()
                )

                emitErrorState(remoteError)
            }
        }
    }

    /**
     * Checks the typed code against the backend. The result's kind decides the next screen:
     * device-switch confirmation, email verification, or home after signing in.
     */
    private suspend fun submitVerificationCode(
        verificationCode: String,
        linkingVerificationToken: String,
        phoneNumber: PhoneNumber,
    ) {
        // Tags the request for logging with the screen name and action; the third argument is left
        // null.
        val loggingParams = loggingParamsFactory.create(
            "PhoneNumberVerificationCodeInput",
            "PHONE_NUMBER_VERIFICATION_CODE_SUBMIT",
            null,
        )

        when (
            val response = backend.verifyPhoneSignInCode(
                linkingVerificationToken = linkingVerificationToken,
                verificationCode = verificationCode,
                loggingParams = loggingParams,
            )
        ) {
            is Result2.Success -> {
                when (val linkingAccountResponse = response.value) {
                    NoLinkAccount -> {
                        eventChannel.emit(
                            NavigationEvent.NavigateToDeviceSwitchConfirmation(
                                source = DeviceSwitchViewModel.ActivationSource.SMS,
                                ongoingVerificationToken = linkingVerificationToken,
                            )
                        )
                    }
                    CodeScreenState -> {
                        eventChannel.emit(
                            NavigationEvent.NavigateToEmailVerification(
                                ongoingVerificationToken = linkingVerificationToken,
                            )
                        )
                    }
                    is VerificationComplete -> {
                        authentication.navigate(
                            idToken = linkingAccountResponse.authToken,
                            merchantId = null,
                            phoneNumber = phoneNumber,
                        )

                        eventChannel.emit(
                            NavigationEvent.NavigateToHome(
                                isFromLinkingAccount = false,
                            )
                        )
                    }

                    else -> throw IllegalStateException("Unsupported verification type")
                }
            }

            is Result2.Failure -> {
                // The explicit this is needed because the parameter verificationCode shadows the
                // flow of the same name.
                this.verificationCode.update { "" }
                val remoteError = response.error

                emitErrorState(remoteError)
            }
        }
    }

    /**
     * Requests a fresh SMS code for the creation path. The request is signed with a client
     * signature built from three resource strings before calling requestPhoneSignInCode.
     */
    private suspend fun resendAccountCreationCode(
        phoneNumberVerificationCodeRequest: VerificationFlow.AccountCreation,
    ) {
        val countryName = phoneNumberVerificationCodeRequest.phoneNumber.countryData.name
        val phoneLocalNumber = phoneNumberVerificationCodeRequest.phoneNumber.localNumber

        val encodedSignaturePrefix = resourceProvider.getFormattedString(core.R.string.sig_prefix)
        val signatureTarget = resourceProvider.getString(core.R.string.sig_target)
        val encodedSignatureKey = resourceProvider.getString(core.R.string.sig_key)

        // The first and last signature parts are stored Base64-encoded in the resources
        val signature = createClientSignature(
            String(Base64.decode(encodedSignaturePrefix, Base64.DEFAULT), Charsets.UTF_8),
            signatureTarget.takeLast(5),
            String(Base64.decode(encodedSignatureKey, Base64.DEFAULT), Charsets.UTF_8),
        )

        when (
            val response =
                backend.requestPhoneSignInCode(
                    countryName = countryName,
                    phoneNumber = phoneLocalNumber,
                    clientSignature = signature,
                    loggingParams = loggingParamsFactory.create(
                        "PhoneNumberVerificationCodeInput",
                        "PHONE_NUMBER_SUBMIT_RESEND",
                        null,
                    ),
                )
        ) {
            is Result2.Success -> {
                val verificationToken = response.value

                // Keeps the same phone number and replaces only the token, so a later code check
                // uses the newly issued one.
                verificationFlow = VerificationFlow.AccountCreation(
                    phoneNumber = phoneNumberVerificationCodeRequest.phoneNumber,
                    verificationToken = verificationToken,
                )
            }

            is Result2.Failure -> {
                val remoteError = response.error

                // Request failures use their own dialog, separate from the verify-code error
                // dialogs chosen by emitErrorState.
                dialog.update {
                    DialogState.ShowGenericRequestCodeError(
                        reason = remoteError,
                    )
                }
            }
        }
    }

    /**
     * Restarts SMS verification for the linking path using the sign-in token. The sign-in token
     * and masked phone stay as they were; only the linking token is replaced.
     */
    private suspend fun resendLinkingCode(
        phoneNumberVerificationCodeRequest: VerificationFlow.AccountLinking,
    ) {
        val deviceSwitchFlow = phoneNumberVerificationCodeRequest.signInToken

        when (
            val response = backend.startAccountVerification(
                signInToken = deviceSwitchFlow,
                verificationType = VerificationType.SMS.type,
            )
        ) {
            is Result2.Success -> {
                val newLinkingToken = response.value.token

                // On success the new linking token replaces the old one, so the next submit must
                // use this flow's linkingToken rather than any earlier copy.
                verificationFlow = VerificationFlow.AccountLinking(
                    maskedPhone = phoneNumberVerificationCodeRequest.maskedPhone,
                    signInToken = phoneNumberVerificationCodeRequest.signInToken,
                    linkingToken = newLinkingToken,
                )
            }

            is Result2.Failure -> {
                val remoteError = response.error

                dialog.update {
                    DialogState.ShowGenericRequestCodeError(
                        reason = remoteError,
                    )
                }
            }
        }
    }

}
