package io.bratavo.voi.obvador

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import apicall.errorCode
import app.geo.AreaStatusProvider
import app.payment3.PaymentManager
import app.result.Result2
import app.scope.ScopedViewModel
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * Redeems the friend's referral code that a link stored (ReferralCodeStore, the link router's redeemReferral) in the
 * rider's zone, as the tree's redeemer lambda does (app/ui/callbacks/ActionDispatcher case 2, out of the build): a code
 * never redeemed is sent at once, one the backend held back for a payment method (AwaitingPayment) once the rider has
 * one (confirmed). Written from that lambda's calls; the home holds it, as the first commit's home holds its referral
 * code part (home_subfragment_redeem_referral_code).
 */
class ReferralCodeViewModel(
    private val backend: BackendApi,
    private val referralCodeStore: ReferralCodeStore,
    geoData: AreaStatusProvider,
    paymentManager: PaymentManager,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    /** What the redeemer reads: the rider's zone ([code]), the stored code's state and whether the rider has a payment method. */
    data class RedeemInput(
        val code: String?,
        val state: ReferralCodeStore.RedeemState?,
        val confirmed: Boolean?,
    )

    /** Each redemption's answer. */
    val resultFlow = MutableSharedFlow<Result2<Unit>>(extraBufferCapacity = 1)

    private var observingMethods = false

    private val inputs = MediatorLiveData<RedeemInput>().apply {
        fun update() {
            value = RedeemInput(geoData.getState().value?.zoneId, referralCodeStore.redeemState.value, paymentManager.getPaymentMethodsLiveData().value)
        }
        addSource(geoData.getState()) { update() }
        addSource(paymentManager.getPaymentMethodsLiveData()) { update() }
        addSource(referralCodeStore.redeemState) { state ->
            // While a code is stored, the default payment method is observed: the manager fetches it on each zone change
            // while observed, which sets the flag above.
            val methods = paymentManager.getPaymentMethodsStateFlow()
            if (state == null) removeSource(methods) else if (!observingMethods) addSource(methods) { }
            observingMethods = state != null
            update()
        }
    }

    /** Only one redemption runs at a time; an input that arrives meanwhile starts no other. */
    private var redeemJob: Job? = null

    init {
        @OptIn(ExperimentalCoroutinesApi::class)
        launch {
            inputs.asFlow().flatMapLatest { input ->
                // The tree's lambda: a null zone redeems nothing; the result flow is returned either way.
                if (input.code != null) {
                    val state = input.state
                    if (state is ReferralCodeStore.RedeemState.NeverRedeemed) {
                        redeem(input.code, state.code)
                    } else if (state is ReferralCodeStore.RedeemState.AwaitingPayment && input.confirmed == true) {
                        redeem(input.code, state.code)
                    }
                }
                resultFlow
            }.collect()
        }
    }

    /**
     * Redeems [referralCode] in the zone [zoneId]: a redeemed code leaves the store; one the backend holds back until the
     * rider has a payment method waits for one; a signed-out or offline rider's stays for the next try; a refused one is
     * dropped.
     */
    fun redeem(zoneId: String, referralCode: String) {
        if (redeemJob?.isActive == true) return
        redeemJob = launch {
            val result = backend.redeemReferralCode(zoneId, referralCode)
            val error = (result as? Result2.Failure)?.error
            when {
                result is Result2.Success -> referralCodeStore.clear()
                error == NotAuthorizedException || error is BackendConnectionException -> Unit
                (error as? BackendException)?.errorCode() == PAYMENT_METHOD_REQUIRED -> referralCodeStore.markAwaitingPayment()
                else -> referralCodeStore.clear()
            }
            resultFlow.emit(result)
        }
    }

    private companion object {
        /** The backend's answer to a rider without a payment method (the stub's error code). */
        const val PAYMENT_METHOD_REQUIRED = "ErrPaymentMethodRequired"
    }
}
