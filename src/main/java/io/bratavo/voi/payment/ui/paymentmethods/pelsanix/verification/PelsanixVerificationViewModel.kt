/*
 * Verifies the code typed into the Pelsanix screen with the backend and reports the outcome.
 * verifyAndPay reads the code from the state, sends it along with the stored device presence
 * token, and branches on the result. On success it marks a VOI pass purchase as pending, then
 * emits Verified on the event flow. On failure it puts a shown error into the state. The screen
 * reads the state through stateFlow and one-off outcomes through eventFlow.
 */
package io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification

import ac.AsyncResult
import gy.PelsanixPaymentManager
import io.bratavo.voi.backend.Backend
import io.bratavo.voi.pendingPayments.PendingPaymentsKeeper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ly.PendingPaymentKind
import app.backend.apicall.BackendErrorResourceProvider
import app.scope.ScopedViewModel as BaseViewModel
import yx.PaymentDeviceDataTokenKeeper
import zx.CombineLambda

class PelsanixVerificationViewModel(
    private val backend: Backend,
    private val pelsanixPaymentManager: PelsanixPaymentManager,
    private val pendingPaymentsKeeper: PendingPaymentsKeeper,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val paymentDeviceDataTokenKeeper: PaymentDeviceDataTokenKeeper,
    uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Starts from a default state; verifyAndPay reads its code and writes its error.
     */
    private val _state = MutableStateFlow(PelsanixVerificationState())
    val stateFlow = _state.asStateFlow()

    /**
     * Created with a replay of one, so an emitted event is kept for a collector that subscribes
     * after the emit, such as a recreated screen.
     */
    private val _eventsFlow = MutableSharedFlow<Event>(replay = 1)
    val eventFlow = _eventsFlow.asSharedFlow()

    suspend fun verifyAndPay(request: CombineLambda.Request) {
        // The code is read once per call, so edits made while the request is running are not sent.
        val verificationCode = _state.value.code
        // The token is null when the keeper holds no device data.
        val verifyResult = backend.verifyPelsanixCode(
            paymentAccountId = null,
            code = verificationCode,
            paymentDevicePressenceToken = paymentDeviceDataTokenKeeper.get()?.token
        )
        when (verifyResult) {
            is AsyncResult.Success -> {
                // This runs before the event is emitted, so the pending entry already exists when
                // a collector reacts to Verified.
                pendingPaymentsKeeper.markPending(
                    lockId = null,
                    stationSolvaRen = true,
                    pendingPaymentKind = PendingPaymentKind.VOI_PASS_PURCHASE
                )
                _eventsFlow.emit(Event.Verified)
            }
            is AsyncResult.Error -> {
                _state.update {
                    // update can run its lambda again if the value changes at the same time, so
                    // describe may be called more than once.
                    val error = backendErrorResourceProvider.describe(verifyResult.exception, null)
                    it.copy(
                        error = PelsanixVerificationState.Error.Shown(error.title, error.message)
                    )
                }
            }
        }
    }
}
