/*
 * Runs a PIN verification screen. It keeps the typed PIN and a dialog state in a state flow. When
 * verify is clicked, it reads the current pending payment verification once and sends the PIN,
 * plus any device token, to one of three backend calls chosen by the verification's kind. A
 * success marks the pending payment as succeeded and emits Close on the event flow. A failure, or
 * an empty verification, shows an error dialog that onErrorDialogDismissed returns to Idle.
 */
package pelsanix.verification

import app.backend.apicall.BackendErrorResourceProvider
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import app.payment3.DeviceDataTokenKeeper
import app.state2.StateHolder
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.PaymentVerification
import pendingpayments.AnalyticsFlow
import app.result.Result2
import app.scope.ScopedViewModel
import pelsanix.verification.PelsanixVerificationState.DialogState.VerificationError
import pelsanix.verification.PelsanixVerificationState.DialogState.Verifying
import kotlin.coroutines.CoroutineContext

/**
 * launch in onVerifyClicked is called on this class, so verification coroutines run in the scope
 * ScopedViewModel builds from uiCoroutineContext.
 */
internal class PelsanixVerificationViewModel(
    private val backend: BackendApi,
    private val pelsanixPaymentManager: StateHolder,
    private val pendingPaymentsKeeper: PendingPaymentsDataSource,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val paymentDeviceDataTokenKeeper: DeviceDataTokenKeeper,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * All screen state changes go through update, which retries its lambda until the
     * compare-and-set succeeds, so concurrent writes to pinCode and dialogState are not lost.
     */
    private val mutableState = MutableStateFlow(PelsanixVerificationState())
    /**
     * Read-only view for the screen; only this class writes the state.
     */
    val uiState = mutableState.asStateFlow()

    /**
     * Created with a replay of one, so an emitted Close is kept for a collector that subscribes
     * after the emit, such as a recreated screen.
     */
    private val eventChannel = MutableSharedFlow<ScreenAction>(replay = 1)
    val events = eventChannel.asSharedFlow()

    /** The PIN as typed, and whether the field holds a whole one. */
    fun onVerificationTextChanged(pin: String, canSubmitPin: Boolean) {
        // canSubmitPin is taken from the caller as given; this class does not check the PIN's
        // length or content.
        mutableState.update { it.copy(pinCode = pin, canSubmitPin = canSubmitPin) }
    }

    fun onErrorDialogDismissed() {
        // Idle replaces whatever dialog is showing, whether it is an error or Verifying.
        mutableState.update { it.copy(dialogState = PelsanixVerificationState.DialogState.Idle) }
    }

    fun onVerifyClicked() {
        launch {
            // Verifying is set before the pending verification is read, so the dialog shows while
            // the lookup and backend call run.
            mutableState.update {
                it.copy(
                    dialogState = Verifying,
                )
            }
            // first() takes the holder's current verification and stops collecting, suspending
            // only until the holder emits once.
            val pelsanixPaymentVerification = pelsanixPaymentManager.getState().first()
            when (pelsanixPaymentVerification) {
                is PaymentVerification.SolvaRenPurchaseVerification -> {
                    // Purchase verifications go through submitBankDetails and are recorded under
                    // VOI_PASS_PURCHASE, debts through registerAccount under DEBT, and pre-auths
                    // through submitOnboarding under DEPOSIT.
                    paySolvaRenPurchase(pelsanixPaymentVerification)
                }
                is PaymentVerification.DebtPaymentVerification -> {
                    payDebt(pelsanixPaymentVerification)
                }
                is PaymentVerification.PreAuthPaymentVerification -> {
                    payDeposit(pelsanixPaymentVerification)
                }
                PaymentVerification.EmptyPaymentVerification -> {
                    // Nothing to verify: show a generic error dialog
                    val dialogText = backendErrorResourceProvider.resolveErrorMessages(BackendOtherException(null), null)
                    mutableState.update {
                        it.copy(
                            dialogState = VerificationError(dialogText.title, dialogText.message)
                        )
                    }
                }
            }
        }
    }

    private suspend fun paySolvaRenPurchase(paymentVerification: PaymentVerification.SolvaRenPurchaseVerification) {
        // The PIN is read from state when the call is built, so it is the last text reported
        // before this point; a missing device token is sent as null.
        val res = backend.submitBankDetails(
            chargeId = paymentVerification.chargeId,
            pinCode = mutableState.value.pinCode,
            paymentDeviceToken = paymentDeviceDataTokenKeeper.getToken()?.token,
        )
        when (res) {
            is Result2.Success -> {
                // The pending payment is marked succeeded only on this success path; failures
                // leave its status untouched.
                pendingPaymentsKeeper.updateDebtStatus(
                    purchaseId = paymentVerification.purchaseId,
                    succeded = true,
                    paymentUseCase = AnalyticsFlow.VOI_PASS_PURCHASE,
                )
                // On success dialogState is left as Verifying; only the Close event signals
                // completion.
                eventChannel.emit(ScreenAction.Close)
            }
            is Result2.Failure -> {
                mutableState.update {
                    // Errors that are already BackendException are passed through, and any other
                    // error is wrapped in BackendOtherException so the provider can always resolve
                    // a title and message. Because the lambda can rerun under contention,
                    // resolution may happen more than once.
                    val dialogText = backendErrorResourceProvider.resolveErrorMessages(res.error as? BackendException ?: BackendOtherException(res.error), null)
                    it.copy(
                        dialogState = VerificationError(dialogText.title, dialogText.message)
                    )
                }
            }
        }
    }

    private suspend fun payDebt(paymentVerification: PaymentVerification.DebtPaymentVerification) {
        // Arguments are positional: the charge id, the token, a null, the purchase id, another
        // null, and the PIN last.
        val res = backend.registerAccount(
            paymentVerification.chargeId,
            paymentDeviceDataTokenKeeper.getToken()?.token,
            null,
            paymentVerification.purchaseId,
            null,
            mutableState.value.pinCode,
        )
        when (res) {
            is Result2.Success -> {
                // Same success handling as the purchase path, but recorded under the DEBT
                // analytics flow.
                pendingPaymentsKeeper.updateDebtStatus(
                    purchaseId = paymentVerification.purchaseId,
                    succeded = true,
                    paymentUseCase = AnalyticsFlow.DEBT,
                )
                eventChannel.emit(ScreenAction.Close)
            }
            is Result2.Failure -> {
                mutableState.update {
                    val dialogText = backendErrorResourceProvider.resolveErrorMessages(res.error as? BackendException ?: BackendOtherException(res.error), null)
                    it.copy(
                        dialogState = VerificationError(dialogText.title, dialogText.message)
                    )
                }
            }
        }
    }

    private suspend fun payDeposit(paymentVerification: PaymentVerification.PreAuthPaymentVerification) {
        // Takes the same argument order as registerAccount in payDebt but calls a different
        // endpoint.
        val res = backend.submitOnboarding(
            paymentVerification.chargeId,
            paymentDeviceDataTokenKeeper.getToken()?.token,
            null,
            paymentVerification.purchaseId,
            null,
            mutableState.value.pinCode,
        )
        when (res) {
            is Result2.Success -> {
                // Recorded under DEPOSIT, although it still goes through updateDebtStatus like the
                // other two paths.
                pendingPaymentsKeeper.updateDebtStatus(
                    purchaseId = paymentVerification.purchaseId,
                    succeded = true,
                    paymentUseCase = AnalyticsFlow.DEPOSIT,
                )
                eventChannel.emit(ScreenAction.Close)
            }
            is Result2.Failure -> {
                mutableState.update {
                    val dialogText = backendErrorResourceProvider.resolveErrorMessages(res.error as? BackendException ?: BackendOtherException(res.error), null)
                    it.copy(
                        dialogState = VerificationError(dialogText.title, dialogText.message)
                    )
                }
            }
        }
    }
}
