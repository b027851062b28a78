/*
 * Drives a wallet screen by loading the default payment method, ride plans, credit balance and
 * vouchers into one State published through LiveData, and by sending one-off WalletEvents for
 * navigation, toasts and keyboard changes. onRefreshData fills the state, and the handlers read it
 * through getState, which throws if nothing has been posted yet. onError overrides the base view
 * model's hook and turns backend and voucher exceptions into state changes and events. A code is
 * redeemed in three steps: onWalletClicked opens the redeem view, onSubmitRedeemCodeClicked sends
 * the code, and handleActiveVoucherChanged reloads the vouchers.
 */
package io.bratavo.voi.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ae.resultOrThrow
import app.resources.ResourceProvider
import g8.getErrorCode
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.analytics.AnalyticsScreen
import app.payment3.PaymentManager
import jo.PaymentMethod
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import l6.RequestResult
import lm.EventChannel
import mm.update
import mn.GeoData
import tm.AnalyticsEventDispatcher
import tm.Braze
import tm.RedeemSuccessEvent
import tm.ScreenViewEvent
import tm.WalletTapEvent
import uo.ResetRedeemVoucherFlowAction
import uo.RidePlan
import uo.SolvaRenKeeper
import uo.Voucher
import wallet.voucher.VouchersKeeper
import vm.CancelRidePlanBackend
import xo.KeyboardVisibilityListener
import app.scope.ScopedViewModel as BaseViewModel

@Suppress("TooManyFunctions")
internal class WalletViewModel(
    private val backend: CancelRidePlanBackend,
    private val paymentManager: PaymentManager,
    private val solvaRenKeeper: SolvaRenKeeper,
    private val braze: Braze,
    private val resourceProvider: ResourceProvider,
    uiCoroutineContext: CoroutineContext,
    private val geoData: GeoData,
    private val vouchersKeeper: VouchersKeeper,
    private val eventTracker: AnalyticsEventDispatcher
) : BaseViewModel(uiCoroutineContext) {

    private val mutableState = MutableLiveData<State>()
    val state: LiveData<State> = mutableState

    private val mutableEvents = EventChannel<WalletEvent>()
    val events: LiveData<WalletEvent> = mutableEvents

    /**
     * These are thrown only inside the launched redeem block, so that onError can tell redemption
     * failures apart from plain backend errors.
     */
    @Suppress("ExceptionRaisedInUnexpectedLocation")
    private sealed class VoucherException : Exception() {
        data class RedeemCodeException(val source: BackendException? = null) : VoucherException()
        object VoucherSelectionException : VoucherException()
    }

    /**
     * State defaults to DISABLED, so onWalletClicked ignores taps until a refresh has loaded
     * voucher availability as AVAILABLE.
     */
    fun isVoucherFeatureAvailable(state: State) =
        state.voucherFeatureAvailability == VoucherFeatureAvailability.AVAILABLE

    /**
     * Closes the redeem view and asks the UI to hide the keyboard. It also runs after a successful
     * redemption.
     */
    fun hideRedeemCodeView() {
        mutableState.update(null) { it.copy(shouldShowRedeemVoucherView = false) }
        mutableEvents.value = WalletEvent.SetKeyboardVisibility(shouldShow = false)
    }

    private suspend fun fetchVouchers() =
        vouchersKeeper.getVouchers().resultOrThrow()

    /**
     * Throws IllegalStateException when called before any State has been posted, so every caller
     * depends on an earlier state update.
     */
    fun getState() = state.value ?: error("State cannot be null")

    data class RedeemCodeState(
        val shouldShowRedeemCodeError: Boolean = false,
        val redeemCode: String = "",
        val errorMessage: String = ""
    )

    /**
     * Holds all screen data in one immutable snapshot, and every change is applied with copy.
     */
    data class State(
        val isLoading: Boolean = false,
        val voiCredits: Double = 0.0,
        val appliedRidePlan: RidePlan? = null,
        val defaultPaymentMethod: PaymentMethod? = null,
        val shouldShowRedeemVoucherView: Boolean = false,
        val redeemCodeViewState: RedeemCodeState = RedeemCodeState(),
        val vouchersList: List<Voucher> = emptyList(),
        val voucherFeatureAvailability: VoucherFeatureAvailability =
            VoucherFeatureAvailability.DISABLED,
        val shouldInitiateRedeemVoucherFlow: Boolean = false,
        val autoCloseOnActiveVoucherChange: Boolean = false
    )

    sealed class WalletEvent {
        data class ShowErrorView(val error: BackendException) : WalletEvent()
        data class ShowToastMessage(val title: String, val message: String) : WalletEvent()
        data class OpenVoiCreditsScreen(val voiCreditsBalance: Double) : WalletEvent()
        data class SetKeyboardVisibility(val shouldShow: Boolean) : WalletEvent()

        object ShowActiveVoucherMessage : WalletEvent()
        object HideLoading : WalletEvent()
        object ShowAddPaymentMethod : WalletEvent()
        object ShowRedeemCodeScreen : WalletEvent()
        object ShowPaymentScreen : WalletEvent()
        object ShowVoucherScreen : WalletEvent()
        object NotifyRefreshed : WalletEvent()
    }

    /**
     * When the keyboard is dismissed with a non-blank code typed, the code is submitted as if the
     * button had been pressed.
     */
    val keyboardListener = object : KeyboardVisibilityListener {

        override fun onKeyboardHidden() {
            if (getState().redeemCodeViewState.redeemCode.isNotBlank()) {
                onSubmitRedeemCodeClicked()
            }
        }
    }

    /**
     * Returns true for the three exception kinds it maps and false for anything else. Each handled
     * branch clears isLoading so that later actions are no longer blocked.
     */
    override fun onError(exception: Throwable): Boolean = when (exception) {
        is BackendException -> {
            mutableState.update(null) { it.copy(isLoading = false) }
            mutableEvents.value = WalletEvent.ShowErrorView(exception)
            true
        }

        is VoucherException.RedeemCodeException -> {
            mutableState.update(null) {
                // A null source, which is the default, falls to the else branch. ErrInvalidCode
                // and any unknown code both show the not-found message, and only
                // ErrAlreadyRedeemed gets its own text.
                val errorMessage = when (exception.source?.getErrorCode()) {
                    "ErrAlreadyRedeemed" -> {
                        resourceProvider.getString(R.string.wallet_alreadyClaimedCode)
                    }

                    "ErrInvalidCode" -> {
                        resourceProvider.getString(R.string.redeemCode_codeNotFoundMessage)
                    }

                    else -> resourceProvider.getString(R.string.redeemCode_codeNotFoundMessage)
                }
                // The typed redeemCode is kept, so the user can correct it while the inline error
                // is shown.
                it.copy(
                    isLoading = false,
                    redeemCodeViewState = it.redeemCodeViewState.copy(
                        shouldShowRedeemCodeError = true,
                        errorMessage = errorMessage
                    )
                )
            }
            true
        }

        is VoucherException.VoucherSelectionException -> {
            mutableState.update(null) { it.copy(isLoading = false) }
            mutableEvents.value = WalletEvent.ShowToastMessage(
                title = resourceProvider.getString(R.string.error_nodata_title),
                message = resourceProvider.getString(R.string.error_nodata_subtitle)
            )
            true
        }

        else -> false
    }

    /**
     * When autoCloseOnActiveVoucherChange is set, it clears the flag, shows the active-voucher
     * message, and neither reloads vouchers nor calls onChanged. Otherwise it reloads vouchers and
     * then runs onChanged.
     */
    private suspend fun handleActiveVoucherChanged(onChanged: (() -> Unit)? = null) {
        if (getState().autoCloseOnActiveVoucherChange) {
            mutableState.update {
                it.copy(isLoading = false, autoCloseOnActiveVoucherChange = false)
            }
            mutableEvents.value = WalletEvent.ShowActiveVoucherMessage
        } else {
            // The fetched result is destructured into availability and voucher list, in that
            // order.
            fetchVouchers().also { (voucherFeatureAvailability, vouchersList) ->
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        vouchersList = vouchersList,
                        voucherFeatureAvailability = voucherFeatureAvailability
                    )
                }
            }
            onChanged?.invoke()
        }
    }

    fun onWalletClicked() {
        // Taps are ignored while a load is running or while vouchers are unavailable.
        if (getState().isLoading || !isVoucherFeatureAvailable(getState())) return
        // With a payment method, the redeem view opens with an empty RedeemCodeState, which drops
        // any earlier code or error, and the keyboard is shown. Without one, the user is sent to
        // add a payment method instead.
        mutableEvents.value = if (getState().defaultPaymentMethod != null) {
            eventTracker.track(WalletTapEvent())
            mutableState.update(null) {
                it.copy(shouldShowRedeemVoucherView = true, redeemCodeViewState = RedeemCodeState())
            }
            WalletEvent.SetKeyboardVisibility(shouldShow = true)
        } else {
            eventTracker.track(ScreenViewEvent(AnalyticsScreen.WALLET))
            WalletEvent.ShowAddPaymentMethod
        }
    }

    /**
     * The isLoading guard prevents overlapping refreshes. The steps run in sequence, so if one
     * throws, the later steps are skipped.
     */
    fun onRefreshData() {
        if (getState().isLoading) return
        launch {
            mutableState.update(null) { it.copy(isLoading = true) }

            val paymentMethod = paymentManager.getDefaultPaymentMethod().resultOrThrow()
            // Flattens the grouped plans into one list; for example, groups holding 2 and 1 plans
            // give a list of 3. A missing parking config passes a null id.
            val rideplans = solvaRenKeeper.fetchRidePlans(geoData.getParkingConfig().value?.id).resultOrThrow().fold(ArrayList<RidePlan>()) { acc, plan ->
                acc.addAll(plan.ridePlans)
                acc
            }
            // Takes the first plan marked applied, or null if there is none.
            val appliedRidePlan = rideplans.find { it.isApplied }

            val voiCredits = backend.getVoiCredits(null).resultOrThrow().toDouble()
            // Copies the credit balance into the Braze user attribute Credit_amount.
            braze.setDoubleAttribute("Credit_amount", voiCredits)

            fetchVouchers().also { (voucherFeatureAvailability, vouchersList) ->
                mutableState.update(null) {
                    it.copy(
                        isLoading = false,
                        voiCredits = voiCredits,
                        appliedRidePlan = appliedRidePlan,
                        defaultPaymentMethod = paymentMethod,
                        vouchersList = vouchersList,
                        voucherFeatureAvailability = voucherFeatureAvailability
                    )
                }
            }
            mutableEvents.value = WalletEvent.HideLoading
            // Once the data is in and isLoading is false, a pending redeem request is reset and
            // then opened through onWalletClicked, which would have returned early during loading.
            if (getState().shouldInitiateRedeemVoucherFlow) {
                mutableState.update(null, ResetRedeemVoucherFlowAction)
                mutableEvents.value = WalletEvent.NotifyRefreshed
                onWalletClicked()
            }
        }
    }

    fun onSubmitRedeemCodeClicked() {
        // Submission is allowed only while the redeem view is open and no load is running.
        if (getState().isLoading || !getState().shouldShowRedeemVoucherView) return

        launch {
            mutableState.update(null) { it.copy(isLoading = true) }
            // The code is trimmed before the check, so input of three spaces becomes empty and
            // fails it with IllegalStateException.
            val code = getState().redeemCodeViewState.redeemCode.trim()

            check(code.isNotEmpty()) {
                "We shouldn't be here as we don't enable the button if code is blank"
            }

            vouchersKeeper.redeemVoucher(code, geoData.getParkingConfig().value?.id)
                .let {
                    // A failed request is wrapped in RedeemCodeException, so onError shows the
                    // inline redeem error instead of the generic error view.
                    if (it is RequestResult.Failure) {
                        throw VoucherException.RedeemCodeException(it.error as BackendException)
                    }
                    it.resultOrThrow()
                }

            // After success, the view closes and the redemption is tracked. The toast appears only
            // if handleActiveVoucherChanged takes the reload path.
            hideRedeemCodeView()
            eventTracker.track(RedeemSuccessEvent())

            handleActiveVoucherChanged {
                mutableEvents.value = WalletEvent.ShowToastMessage(
                    title = resourceProvider.getString(R.string.redeemVoucher_voucherAdded),
                    message = resourceProvider.getString(R.string.redeemCode_sucessfulRedemption_body)
                )
            }
        }
    }
}
