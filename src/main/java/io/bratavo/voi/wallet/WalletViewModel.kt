/*
 * Backs the wallet screen: it keeps one immutable State in a state flow and sends one-shot UI
 * events through a buffered channel. The init block keeps the credit balance and credit expiry
 * rows in step with the credits keeper. onRefreshData loads the payment method, vouchers, pass
 * title and pay-as-you-go document. The redeem flow runs from onVoucherFeatureClicked to
 * onSubmitRedeemCodeClicked to reloadVouchers. Coroutines report failure by throwing, and
 * handleError turns the exceptions it knows (backend, redeem and selection errors) into state
 * changes or a toast.
 */
package io.bratavo.voi.wallet

import analytics.EventTracker
import analytics.ExternalSourceEvent
import analytics.ProductListSource
import analytics.RedeemVoucherViewOpened
import analytics.ReturnFlowCompleted
import analytics.VoucherSelection
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import apicall.errorCode
import wallet3.CreditsKeeper
import app.helpers.orFalse
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.AreaStatusProvider
import app.geo.ZoneSpeedLimits
import io.sentry.config.b_2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.LocationProvider
import app.navigation2.WalletPass
import app.payment3.PaymentManager
import app.resources.ResourceProvider
import app.result.Result2
import app.result.getOrNull
import app.scope.ScopedViewModel
import app.subscription.PassKeeper
import payment.PaymentMethodUiHelper
import voucher.VoucherFeatureAvailability
import wallet.voucher.VoucherInfo
import voucher.VoucherStatus
import wallet.voucher.VouchersKeeper
import wallet2.CreditExpiryRow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The dependencies are used directly from the coroutines below, and stateHandle is only read once,
 * while the initial state is built.
 */
class WalletViewModel constructor(
    stateHandle: SavedStateHandle,
    val paymentManager: PaymentManager,
    val solvaRenKeeper: PassKeeper,
    val resourceProvider: ResourceProvider,
    uiCoroutineContext: CoroutineContext,
    val geoData: AreaStatusProvider,
    val vouchersKeeper: VouchersKeeper,
    val creditsKeeper: CreditsKeeper,
    val eventTracker: EventTracker,
    val backend: BackendApi,
    val featuresRegistry: FeatureRegistry,
    val locationProvider: LocationProvider,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * The whole screen state is replaced through copy inside state.update, so each change is one
     * atomic snapshot; every field has a default so the initial state needs only the two
     * saved-state values.
     */
    data class State(
        val isLoading: Boolean = false,
        val paygMethodDocument: ThemedColorHolder? = null,
        val defaultPaymentMethodDetails: WalletPass? = null,
        val solvaRenStatusTitle: String? = null,
        val solvaRenDetails: WalletPass? = null,
        val shouldShowRedeemVoucherView: Boolean = false,
        val redeemCodeViewState: RedeemCodeState = RedeemCodeState(),
        val vouchersList: List<VoucherUiModel> = emptyList(),
        val voucherFeatureAvailability: VoucherFeatureAvailability = VoucherFeatureAvailability.DISABLED,
        val voucherDisclaimerText: String? = null,
        val dialog: Dialog? = null,
        val error: BackendException? = null,
        val autoCloseOnActiveVoucherChange: Boolean = false,
        val autoRedeemCode: String? = null,
        val creditValue: String? = null,
        val creditExpiryRows: List<CreditExpiryRow> = emptyList(),
        val voucherChanged: Boolean = false,
    )

    /**
     * Every keystroke builds a fresh instance, which drops any earlier error flag and message;
     * only handleError sets shouldShowRedeemCodeError to true.
     */
    data class RedeemCodeState(
        val shouldShowRedeemCodeError: Boolean = false,
        val redeemCode: String = "",
        val errorMessage: String = ""
    )

    /**
     * NoDialog doubles as the cleared state: dismissDialog and the no-payment-method branch of
     * onVoucherFeatureClicked both set it.
     */
    sealed class Dialog {
        object NoDialog : Dialog()

        /**
         * {@param title} - Localised string - use resource provider to get it
         * {@param message} - Localised string - use resource provider to get it
         */
        data class ShowError(val title: String, val message: String) : Dialog()
    }

    /**
     * Built only by toVoucherUiModels; isActive and isUnavailable mirror the status that also
     * picks the theme.
     */
    data class VoucherUiModel(
        val voucherId: String,
        val title: String,
        val description: String,
        val expiryOrUsedDate: String,
        val usageStatus: String?,
        val theme: VoucherTheme,
        val isActive: Boolean,
        val isUnavailable: Boolean
    )

    /**
     * One theme per VoucherStatus value, picked exhaustively in toVoucherUiModels.
     */
    sealed class VoucherTheme {
        object VoucherThemeActive : VoucherTheme()
        object VoucherThemeAvailable : VoucherTheme()
        object VoucherThemeUnavailable : VoucherTheme()
    }

    /**
     * These are thrown inside launched coroutines, and handleError maps each subtype to its own UI
     * reaction.
     */
    sealed class VoucherException : Exception() {
        data class RedeemCodeException(val source: BackendException? = null) : VoucherException()
        object VoucherSelectionException : VoucherException()
    }

    /**
     * remove rather than get means each launch option is consumed once, so it is not applied again
     * from the same handle; a missing flag becomes false through orFalse.
     */
    internal val state = MutableStateFlow(
        State(
            autoCloseOnActiveVoucherChange = stateHandle.remove<Boolean>("auto_close_on_active_voucher_change").orFalse(),
            autoRedeemCode = stateHandle.remove<String>("auto_redeem_voucher_code")
        )
    )
    /**
     * A read-only view: collectors get the latest state first, and equal consecutive states are
     * not emitted again.
     */
    val stateFlow = state.asSharedFlow()

    /**
     * trySend on a buffered channel does not suspend, and receiveAsFlow hands each event to just
     * one collector, so events are not replayed to a second observer.
     */
    internal val events = Channel<UiEvent>(BUFFERED)
    val eventsFlow = events.receiveAsFlow()

    init {
        launch {
            // The balance is converted with asFlow and collected until the view model's scope
            // ends, so every new balance rewrites creditValue.
            creditsKeeper.getBalance().asFlow().collect { balance ->
                state.update {
                    // For a raw amount of 120 the text is "120" followed by a space and the points
                    // template string.
                    val formattedAmount = when (balance) {
                        is CreditsKeeper.Amount.RawAmount -> {
                            "${balance.amount} ${resourceProvider.getString(R.string.wallet_card_points_amount_template)}"
                        }

                        is CreditsKeeper.Amount.CurrencyAmount -> {
                            resourceProvider.getCurrencyName(balance.currencyAmount)
                        }
                    }
                    it.copy(creditValue = formattedAmount)
                }
            }
        }
        launch {
            creditsKeeper.getCreditsList().asFlow().collect { credits ->
                state.update {
                    // expiry rows are only shown when at least one credit expires
                    val rows = if (credits.none { credit -> credit.expiresAt != null }) {
                        emptyList()
                    } else {
                        val zone = geoData.getState().value
                        if (zone == null) {
                            emptyList()
                        } else {
                            // Once any credit expires, every credit gets a row, and credits
                            // without an expiry get an empty expiry text.
                            credits.map { credit ->
                                CreditExpiryRow(
                                    amount = resourceProvider.getCurrencyName(
                                            ZoneSpeedLimits.toSpeedLimitFromKmh(zone, credit.amount),
                                        ),
                                    expiry = credit.expiresAt?.let { expiresAt ->
                                        val label = resourceProvider.getString(R.string.wallet_voucher_expiry_date_text)
                                        // expiresAt is taken as epoch milliseconds and printed as
                                        // a UTC day, so 0 gives "1970-01-01" whatever the device
                                        // time zone.
                                        val timestamp = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
                                            timeZone = TimeZone.getTimeZone("UTC")
                                        }.format(Date(expiresAt.toLong()))
                                        "$label $timestamp".orEmpty()
                                    }.orEmpty(),
                                )
                            }
                        }
                    }
                    it.copy(creditExpiryRows = rows)
                }
            }
        }
    }

    /**
     * A snapshot; checks made with it, such as the isLoading guards, can go stale once a coroutine
     * updates the state.
     */
    fun getState(): State = state.value

    /**
     * Leaves the redeem view and asks the UI to hide the keyboard; both back navigation and a
     * successful redeem go through here.
     */
    fun hideKeyboard() {
        state.update { it.copy(shouldShowRedeemVoucherView = false) }
        events.trySend(UiEvent.SetKeyboardVisibility(false))
    }

    fun toVoucherUiModels(
        vouchers: List<VoucherInfo>
    ) = vouchers.map { voucher ->
        val theme = when (voucher.status) {
            VoucherStatus.ACTIVE -> VoucherTheme.VoucherThemeActive
            VoucherStatus.AVAILABLE -> VoucherTheme.VoucherThemeAvailable
            VoucherStatus.UNAVAILABLE -> VoucherTheme.VoucherThemeUnavailable
        }

        val usageCount = voucher.claimedUses
        val maxUses = voucher.maxUses
        // Shown only for multi-use vouchers with known counts: maxUses 3 and claimedUses 1 give
        // the usage label followed by "1/3", while maxUses 1 or a missing count gives null.
        val usageStatus =
            if (maxUses == null || usageCount == null || maxUses <= 1) {
                null
            }else {
                "${resourceProvider.getString(R.string.wallet_voucher_usage_count)} $usageCount/$maxUses"
            }


        val isUnavailable = voucher.status == VoucherStatus.UNAVAILABLE
        val expiryValidTill = voucher.expiryDateMillis
        val expiryOrUsedDateText =
            if (isUnavailable) {
                // Kotlin equality treats two nulls as equal, so an unavailable voucher with no use
                // counts also takes the "used" text with its last-used date.
                if (usageCount == maxUses) {
                    "${resourceProvider.getString(R.string.wallet_voucher_used_date_text)} ${b_2.h(voucher.lastUsedDateMillis)}"
                } else {
                    "${resourceProvider.getString(R.string.wallet_voucher_expired_date_text)} ${b_2.h(expiryValidTill)}"
                }
            } else {
                "${resourceProvider.getString(R.string.wallet_voucher_expiry_date_text)} ${b_2.h(expiryValidTill)}"
            }

        VoucherUiModel(
            voucherId = voucher.voucherId,
            title = voucher.title,
            description = voucher.description,
            expiryOrUsedDate = expiryOrUsedDateText,
            usageStatus = usageStatus,
            theme = theme,
            isActive = voucher.status == VoucherStatus.ACTIVE,
            isUnavailable = isUnavailable
        )
    }

    /**
     * code comes from a link or other caller, or is null for a plain tap; when the feature is
     * unavailable, only a non-null code produces the explanatory dialog, and a null code does
     * nothing.
     */
    fun onVoucherFeatureClicked(code: String?) {
        // ignore clicks if already loading
        if (getState().isLoading) return

        val isFeatureAvailable =
            getState().voucherFeatureAvailability == VoucherFeatureAvailability.AVAILABLE
        if (!isFeatureAvailable) {
            // show dialog
            code?.let {
                val title = resourceProvider.getFormattedString(R.string.wallet_error_dialog_title)
                val message =
                    resourceProvider.getString(
                        when (getState().voucherFeatureAvailability) {
                            VoucherFeatureAvailability.DISABLED -> R.string.wallet_voucher_feature_info
                            VoucherFeatureAvailability.DISABLED_BY_VOI_PASS -> R.string.disclaimer_voi_pass
                            VoucherFeatureAvailability.DISABLED_BY_VOI_FOR_BUSINESS -> R.string.disclaimer_voi_business
                            VoucherFeatureAvailability.AVAILABLE -> {
                                // Unreachable, because this branch runs only when availability is
                                // not AVAILABLE.
                                error("Voucher feature can't be available here")
                            }
                        }
                    )
                state.update { it.copy(dialog = Dialog.ShowError(title, message)) }
            }
        } else {
            // A redeem view opens only when a default payment method is known; otherwise the
            // external-source event is tracked and the dialog is cleared.
            if (getState().defaultPaymentMethodDetails != null) {
                eventTracker.track(RedeemVoucherViewOpened())
                state.update {
                    it.copy(
                        shouldShowRedeemVoucherView = true,
                        redeemCodeViewState = RedeemCodeState(redeemCode = code.orEmpty())
                    )
                }
                if (code != null) {
                    // The update above already set shouldShowRedeemVoucherView to true, so the
                    // guard in onSubmitRedeemCodeClicked lets this automatic submit through.
                    onSubmitRedeemCodeClicked()
                } else {
                    events.trySend(UiEvent.SetKeyboardVisibility(shouldShow = true))
                }
            } else {
                eventTracker.track(ExternalSourceEvent(source = ProductListSource.WALLET))
                state.update { it.copy(dialog = Dialog.NoDialog) }
            }
        }
    }

    /**
     * Loads the default payment method, the vouchers, the credits and the pay-as-you-go document,
     * then publishes them in one state update, clearing an earlier error; a failure goes to
     * handleError.
     */
    fun onRefreshData() {
        // The steps run in order, and the first throw, such as the getOrThrow on the payment
        // method, skips the final update; handleError resets isLoading only for the exception
        // types it knows.
        launch {
            state.update { it.copy(isLoading = true) }
            val paymentMethod = paymentManager.fetchDefaultPaymentMethod().getOrThrow()
            creditsKeeper.refresh()
            val (voucherFeatureAvailability, vouchers) = loadVouchers()
            // Failures here come back as null from fetchPaygMethodDocument, so a missing document
            // never aborts the refresh.
            val paygMethodDocument = fetchPaygMethodDocument()
            val defaultPaymentMethodDetails = paymentMethod?.let {
                with(PaymentMethodUiHelper) { it.getUiModel(resourceProvider, false) }
            }
            val solvaRenStatusTitle = if (solvaRenKeeper.state.value is PassKeeper.PassState.Active) {
                resourceProvider.getFormattedString(R.string.changePlanDialogPasSubtitle)
            } else {
                resourceProvider.getFormattedString(R.string.passLandingScreenNoCurrentPass)
            }
            state.update {
                it.copy(
                    isLoading = false,
                    solvaRenStatusTitle = solvaRenStatusTitle,
                    paygMethodDocument = paygMethodDocument,
                    defaultPaymentMethodDetails = defaultPaymentMethodDetails,
                    vouchersList = toVoucherUiModels(vouchers),
                    voucherFeatureAvailability = voucherFeatureAvailability,
                    voucherDisclaimerText = getVoucherFeatureMessage(voucherFeatureAvailability),
                    error = null,
                )
            }
            // A code the wallet was opened with (a voucher link) is redeemed once the data is in.
            AutoRedeemVoucherCoroutine(this@WalletViewModel)
        }
    }

    /**
     * Sets NoDialog rather than null, matching the other code that clears a dialog.
     */
    fun dismissDialog() {
        state.update { it.copy(dialog = Dialog.NoDialog) }
    }

    /**
     * Back first closes the redeem view; only when it is already closed does the screen close,
     * reporting whether any voucher changed while it was open.
     */
    fun onBackPressed() {
        if (getState().shouldShowRedeemVoucherView) {
            hideKeyboard()
        } else {
            val voucherChanged = getState().voucherChanged
            events.trySend(UiEvent.CloseScreen(voucherChanged))
        }
    }

    fun onRedeemCodeChanged(text: String) {
        state.update {
            it.copy(
                redeemCodeViewState = RedeemCodeState(redeemCode = text)
            )
        }
    }

    /**
     * Guards against double submits and against submits while the redeem view is hidden.
     */
    fun onSubmitRedeemCodeClicked() {
        if (getState().isLoading || !getState().shouldShowRedeemVoucherView) return

        launch {
            state.update { it.copy(isLoading = true) }
            val code =
                getState().redeemCodeViewState.redeemCode
                    .trim()
                    .ifEmpty {
                        // A blank code throws IllegalStateException, which handleError does not
                        // handle, so it returns false.
                        error("We shouldn't be here as we don't enable the button if code is blank")
                    }
            // The zone id may be null, for example before any zone state is known; it is passed to
            // validation as it is.
            val currentZoneId = geoData.getState().value?.zoneId
            val validationResult = vouchersKeeper.validateVoucher(code, currentZoneId)
            // A failed validation becomes a RedeemCodeException whose source is the backend error
            // if there is one; a non-backend error leaves source null, which handleError shows as
            // an invalid voucher.
            val redeemResult =
                try {
                    when (validationResult) {
                        is Result2.Success -> Result2.Success(validationResult.value)
                        is Result2.Failure -> Result2.failure(
                            VoucherException.RedeemCodeException(source = validationResult.error as? BackendException)
                        )
                    }
                } catch (e: VoucherException.RedeemCodeException) {
                    Result2.failure(e)
                }
            // a failed redeem is rethrown and handled in handleError
            redeemResult.getOrThrow()
            // voucher code accepted
            hideKeyboard()
            eventTracker.track(ReturnFlowCompleted)
            // The code field is cleared only on the reload branch; in auto-close mode the screen
            // closes and the callback is never run.
            reloadVouchers { onRedeemCodeChanged("") }
        }
    }

    /**
     * A tapped voucher: an active one stops applying, another one becomes the voucher rides use (the
     * keeper's voucher selection, as the other version's onVoucherInteraction does); then the list is
     * loaded again, or the screen closes in auto-close mode. A refusal shows the selection error.
     */
    fun openVoucher(voucher: VoucherUiModel) {
        launch {
            state.update { it.copy(isLoading = true) }
            // Tapping the active voucher passes false, and any other voucher passes true; the
            // selection event is tracked only in the second case.
            val shouldRedeem = !voucher.isActive
            if (vouchersKeeper.redeemVoucher(voucher.voucherId, shouldRedeem) is Result2.Failure) {
                throw VoucherException.VoucherSelectionException
            }
            if (shouldRedeem) eventTracker.track(VoucherSelection(voucher.voucherId))
            reloadVouchers()
        }
    }

    /**
     * DISABLED has no disclaimer and yields null, while the other values map to a formatted
     * string.
     */
    fun getVoucherFeatureMessage(availability: VoucherFeatureAvailability): String? {
        val messageRes =
            when (availability) {
                VoucherFeatureAvailability.AVAILABLE -> R.string.wallet_vouchers_description
                VoucherFeatureAvailability.DISABLED -> null
                VoucherFeatureAvailability.DISABLED_BY_VOI_PASS -> R.string.disclaimer_voi_pass
                VoucherFeatureAvailability.DISABLED_BY_VOI_FOR_BUSINESS ->
                    R.string.disclaimer_voi_business
            }
        return messageRes?.let { resourceProvider.getFormattedString(it) }
    }

    /**
     * Returning true marks the exception as handled; any other type returns false and leaves the
     * state, including isLoading, untouched.
     */
    override fun handleError(exception: Throwable): Boolean {
        when (exception) {
            is BackendException -> state.update { it.copy(isLoading = false, error = exception) }
            is VoucherException.RedeemCodeException ->
                state.update {
                    // The typed code is kept, so the user can correct it next to the error
                    // message.
                    val code =
                        it.redeemCodeViewState.redeemCode
                    // The backend error code picks the message, and a null source or an unknown
                    // code falls back to the generic invalid-voucher text.
                    val error =
                        when (exception.source?.errorCode()) {
                            "ErrStackedNewUserDiscounts" -> R.string.wallet_has_first_time_offer
                            "ErrAlreadyRedeemed" -> R.string.wallet_error_already_redeemed
                            else -> R.string.wallet_invalid_voucher
                        }
                    it.copy(
                        isLoading = false,
                        redeemCodeViewState =
                        RedeemCodeState(
                            shouldShowRedeemCodeError = true,
                            redeemCode = code,
                            errorMessage = resourceProvider.getString(error)
                        )
                    )
                }

            is VoucherException.VoucherSelectionException -> {
                // A failed selection leaves the list as it was and only reports the failure as a
                // toast.
                state.update { it.copy(isLoading = false) }
                events.trySend(
                    UiEvent.ShowToastMessage(
                        title =
                        resourceProvider.getString(R.string.wallet_voucher_select_error_title),
                        message =
                        resourceProvider.getString(R.string.default_api_error_message)
                    )
                )
            }

            else -> return false
        }
        return true
    }

    /**
     * Returns the availability and the voucher list as a pair, destructured by both callers; a
     * failure throws into handleError.
     */
    private suspend fun loadVouchers() = vouchersKeeper.getVouchers().getOrThrow()

    private suspend fun reloadVouchers(onVouchersReloaded: (() -> Unit)? = null) {
        // Auto-close mode skips the list reload, clears its own flag so it acts only once, and
        // closes the screen reporting a change.
        if (getState().autoCloseOnActiveVoucherChange) {
            vouchersKeeper.refresh()
            // No need to load the vouchers
            state.update {
                it.copy(
                    isLoading = false,
                    autoCloseOnActiveVoucherChange = false,
                    voucherChanged = true,
                )
            }
            events.trySend(UiEvent.CloseScreen(voucherChanged = true))
        } else {
            // The first component, named count here, is the voucher feature availability and feeds
            // both the availability and the disclaimer text.
            val (count, vouchers) = loadVouchers()
            creditsKeeper.refresh()
            state.update {
                it.copy(
                    isLoading = false,
                    vouchersList = toVoucherUiModels(vouchers),
                    voucherFeatureAvailability = count,
                    voucherDisclaimerText = getVoucherFeatureMessage(count),
                    voucherChanged = true,
                )
            }
            onVouchersReloaded?.invoke()
        }
    }

    /**
     * This class sends CloseScreen, SetKeyboardVisibility and ShowToastMessage.
     */
    sealed class UiEvent {
        data class CloseScreen(val voucherChanged: Boolean) : UiEvent()

        object NavigateBack : UiEvent()

        object OpenPaymentMethods : UiEvent()

        object ShowVoucherInfo : UiEvent()

        object ShowRedeemCodeInput : UiEvent()

        data class SetKeyboardVisibility(val shouldShow: Boolean) : UiEvent()

        data class ShowToastMessage(val title: String, val message: String) : UiEvent()
    }

    companion object {
        private const val PAYG_METHOD_DOCUMENT_URI = "/v1/payments/ui/payg-method/"

        /**
         * An extension on the view model so it can use the injected registry, geo, location and
         * backend; it returns null when the feature flag is off, no zone state or zone id is
         * known, or the fetch fails.
         */
        internal suspend fun WalletViewModel.fetchPaygMethodDocument(): ThemedColorHolder? {
            val needPaymentMethod = featuresRegistry.getVoucherFeature().providerAsBoolean()
            if (!needPaymentMethod) return null

            val zoneState =
                geoData.getState().value ?: return null

            val zoneId =
                zoneState.zoneId ?: return null

            // The location is optional; without one the document is requested for the zone alone.
            val location = locationProvider.getLocation(
                isRequired = false,
                useCachedLocation = false
            )

            // Zone "abc" at latitude 59.3 and longitude 18.0 gives
            // "/v1/payments/ui/payg-method/abc?lat=59.3&lng=18.0".
            val uri =
                if (location == null) {
                    "$PAYG_METHOD_DOCUMENT_URI$zoneId"
                } else {
                    "$PAYG_METHOD_DOCUMENT_URI$zoneId?lat=${location.latitude}&lng=${location.longitude}"
                }

            return backend.fetchDocument(uri).getOrNull()
        }
    }
}
