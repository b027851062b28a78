/*
 * Redeems a pending referral code without user action by folding three streams (the free-ride
 * state's pending code, whether a payment method exists, and the current zone id) into one reducer
 * state and reacting to each new state. A confirmed code is redeemed as soon as a zone id is
 * present, while a requested code also waits for a payment method. Redemption calls run in the
 * view model's coroutine scope, and a new one starts only when no earlier one is still running.
 */
package io.bratavo.voi.obvador

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import livedata.LiveDataUtils
import store.ReducerStore
import io.bratavo.voi.backend.Backend
import kotlin.coroutines.CoroutineContext
import analytics.EventTracker
import app.obvador.compose.ReferralInfoProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.backend.apicall.BackendErrorResourceProvider
import geo.GeoData
import app.scope.ScopedViewModel as BaseViewModel
import extensions.orFalse
import app.resources.ResourceProvider
import errors.ErrorViewHandler
import payments.PaymentManager
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class RedeemReferralCodeViewModel(
    private val backend: Backend,
    uiCoroutineContext: CoroutineContext,
    private val analyticsEventDispatcher: EventTracker,
    private val resourceProvider: ResourceProvider,
    private val freeRideService: FreeRideService,
    private val referralInfoProvider: ReferralInfoProvider,
    private val geoData: GeoData,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    paymentManager: PaymentManager
) : BaseViewModel(uiCoroutineContext) {

    sealed class RedeemEvent {
        data class ShowRedemptionSuccessDialog(val message: String) : RedeemEvent()
        data class ShowReferralErrorDialog(@StringRes val title: Int, @StringRes val message: Int, @DrawableRes val icon: Int) : RedeemEvent()
        object CloseScreen : RedeemEvent()
        data class ShowBackendErrorDialog(val errorViewHandler: ErrorViewHandler) : RedeemEvent()
    }

    /**
     * Every field starts as null until its source emits; a null hasPaymentMethod means the payment
     * flow has not reported yet, and orFalse treats it as no payment method.
     */
    data class State(
        val pendingCode: FreeRideService.PendingCode? = null,
        val hasPaymentMethod: Boolean? = null,
        val zoneId: String? = null
    )

    // Redeems the pending code once a zone id is known;
    // a requested code is only redeemed when a payment method is present
    private val eventsLiveData = MutableLiveData<RedeemEvent>()
    /**
     * Each bindSource folds one upstream emission into a copy of State, so every change yields a
     * full new state that the trailing lambda inspects. The sources may emit in any order: if the
     * code arrives first and the zone id later, the zone id emission is the one that triggers
     * redemption.
     */
    val events = SingleLiveEvent(LiveDataUtils.liveData(ReducerStore(State()) {
        /**
         * A null free-ride state clears the pending code, so later states trigger no redemption.
         */
        bindSource(freeRideService.freeRideState(), null) { freeRideState ->
            copy(pendingCode = freeRideState?.pendingCode)
        }

        bindSource(paymentManager.paymentMethodFlow(), null) { paymentMethod ->
            copy(hasPaymentMethod = paymentMethod != null)
        }

        bindSource(geoData.zoneIdFlow(), null) { zoneId -> copy(zoneId = zoneId) }
    }) { state ->
        state.zoneId?.let { zoneId ->
            when (val pendingCode = state.pendingCode) {
                is FreeRideService.PendingCode.Confirmed -> redeemCode(zoneId, pendingCode.token)
                is FreeRideService.PendingCode.Requested -> if (state.hasPaymentMethod.orFalse()) redeemCode(zoneId, pendingCode.token)
                else -> Unit
            }
        }

        eventsLiveData
    })

    /**
     * Holds the last redemption call so redeemCode can tell whether one is still running.
     */
    private var redeemJob: Job? = null

    private fun redeemCode(zoneId: String, code: String) {
        // Also true when no job exists yet. Since every state emission re-runs the check, this
        // guard drops repeats while a call is in flight; once it has finished, a later emission
        // still holding the same code starts a new call.
        if (redeemJob?.isActive != true) {
            redeemJob = launch {
                backend.redeemReferralCode(zoneId, code)
            }
        }
    }
}
