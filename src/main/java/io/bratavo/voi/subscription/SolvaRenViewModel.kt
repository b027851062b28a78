/*
 * Backs a screen for buying ride-plan passes by holding a single ViewState in LiveData and
 * emitting one-off ViewAction events for the UI. onRefreshData loads plan groups for the current
 * zone, and the many ViewState extension properties and query functions turn that state into
 * display strings and SolvaRenItem rows. onContinueClicked checks the payment method and pending
 * payments, then asks for confirmation; purchaseRidePlan creates the payment and handles a
 * possible Stripe 3DS step. Both flows can suspend on a locked Mutex until outside code unlocks
 * it, after it has written the outcome into state. Backend errors are mapped to SolvaRenException
 * and turned into actions by handleError, which also resets the loading and purchase fields.
 */
package io.bratavo.voi.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.mapError
import analytics.EventTracker
import gn.PaymentErrorClickedEvent
import gn.PurchaseStartedEvent
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.analytics.AnalyticsSource
import app.backend.apicall.BackendErrorResourceProvider
import io.bratavo.voi.payment.AccountType
import io.bratavo.voi.payment.PaymentType
import ip.BackendErrorHandler
import ip.NoOpAction
import ip.RidePlan
import ip.RidePlanGroup
import ip.SolvaRenKeeper
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.scope.ScopedViewModel as BaseViewModel
import app.login.emailtokenvalidation.ErrorViewHandler
import rm.Price
import app.resources.ResourceProvider
import vh.getOrThrow
import app.feature.config.FeaturesRegistry
import vn.isEnabled
import wj.timeLeft
import wj.validUntil
import app.payment3.PaymentManager
import ym.EventLiveData
import yo.PendingPaymentsKeeper
import zm.updateState
import zn.AllZonesPuller
import zn.GeoData
import `in`.errorCode

class SolvaRenViewModel(
    private val paymentManager: PaymentManager,
    private val solvaRenKeeper: SolvaRenKeeper,
    private val geoData: GeoData,
    uiCoroutineContext: CoroutineContext,
    private val allZonesPuller: AllZonesPuller,
    private val resourceProvider: ResourceProvider,
    private val eventTracker: EventTracker,
    private val pendingPaymentsKeeper: PendingPaymentsKeeper,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val featuresRegistry: FeaturesRegistry
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Single source of truth for the screen; every change goes through updateState so that each
     * field is copied from the latest value rather than from a snapshot.
     */
    private val stateLiveData = MediatorLiveData<ViewState>()
    val state: LiveData<ViewState> = stateLiveData

    /**
     * Carries one-off commands such as dialogs, navigation and toasts, kept apart from the
     * persistent state.
     */
    private val actionEvents = EventLiveData<ViewAction>()
    val actions: LiveData<ViewAction> = actionEvents

    // Both start locked; lock() suspends until they are unlocked from outside
    val continueSignal: Mutex = Mutex(locked = true)
    /**
     * Each lock() call needs a fresh unlock, because a successful lock leaves the mutex locked
     * again for the next wait.
     */
    val purchaseSignal: Mutex = Mutex(locked = true)

    init {
        // Seeded before the sources are added so updateState always has a state to copy from.
        stateLiveData.value = ViewState()
        stateLiveData.addSource(pendingPaymentsKeeper.pendingPayments()) { payment ->
            stateLiveData.updateState { it.copy(isPendingPaymentSuccessful = payment?.wasSuccessful?.not()) }
        }
        // A null payment method counts as not Google Pay, so the flag defaults to false.
        stateLiveData.addSource(paymentManager.selectedPaymentMethod()) { paymentMethod ->
            stateLiveData.updateState { it.copy(isPaymentMethodGooglePay = paymentMethod?.isGooglePay ?: false) }
        }
    }

    override fun handleError(exception: Throwable): Boolean {
        // Anything that is not a SolvaRenException returns false and is left to the caller.
        val throwable = exception as? SolvaRenException ?: return false
        when (throwable) {
            is SolvaRenException.SolvaRenGeneralException -> {
                // A null message and NoOpAction mean the handler has no custom text or follow-up
                // for the general case.
                val handler = BackendErrorHandler(null, this, throwable.source, NoOpAction)
                actionEvents.setValue(ViewAction.ShowGeneralBackendError(handler))
            }

            is SolvaRenException.PaymentMethodIsNotEligibleInZoneException -> {
                val errorMessage = resourceProvider.getString(R.string.add_payment_error_not_supported_country)
                // The handler's action runs when the user acts on the error: it tracks the click
                // and then closes the screen.
                val handler = BackendErrorHandler(errorMessage, this, throwable.source) {
                    eventTracker.track(PaymentErrorClickedEvent(AnalyticsSource.VOI_PASS))
                    actionEvents.setValue(ViewAction.CloseScreen)
                }
                actionEvents.setValue(ViewAction.ShowGeneralBackendError(handler))
            }

            SolvaRenException.BlockingIssueException -> actionEvents.setValue(ViewAction.ShowBlockingIssue)
            SolvaRenException.PaymentIssueException -> actionEvents.setValue(ViewAction.ShowPaymentIssue)
            SolvaRenException.UnsupportedPaymentMethodException -> {
                actionEvents.setValue(ViewAction.ShowUnsupportedPaymentMethod)
            }
            SolvaRenException.InsufficientFundsException -> {
                actionEvents.setValue(ViewAction.ShowInsufficientFunds)
            }

            SolvaRenException.PaymentBarredException -> {
                actionEvents.setValue(ViewAction.ShowPaymentBarred)
            }

            // Emits no action; only the shared state reset below runs.
            SolvaRenException.Stripe3DSFlowException -> Unit // no specific handling, just reset the state
        }
        // Runs after every handled SolvaRenException. Clearing isLoading lets purchaseRidePlan and
        // onRefreshData run again, since both return early while it is true.
        stateLiveData.updateState { it.copy(isLoading = false, purchaseAttemptId = null, isPurchaseSucceeded = null) }
        return true
    }

    /**
     * Only plans flagged isSelected by the backend count here, and the first one across all groups
     * wins; the user's own choice is not considered.
     */
    private val ViewState.selectedRidePlan: RidePlan?
        get() = ridePlanGroups
            ?.flatMap { group -> group.ridePlans.orEmpty() }
            ?.find { ridePlan -> ridePlan.isSelected }

    /**
     * Returns null when no plan is flagged selected, for example before the first successful
     * refresh.
     */
    fun buildSelectedItem(state: ViewState): SolvaRenItem? =
        state.selectedRidePlan?.buildItem()

    /**
     * The defaults give a disabled, unhighlighted item with no category, which is what
     * buildSelectedItem relies on.
     */
    private fun RidePlan.buildItem(
        isEnabled: Boolean = false,
        isHighlighted: Boolean? = null,
        category: PassCategory? = null
    ): SolvaRenItem = SolvaRenItem(
        id = id,
        name = title,
        isHighlighted = isHighlighted,
        isEnabled = isEnabled,
        fullPrice = resourceProvider.formatPrice(
            price = Price(price.amount + discount.amount, price.currency)
        ),
        discountedPrice = resourceProvider.formatPrice(price),
        discountAmount = resourceProvider.formatPrice(discount),
        isDiscountAvailable = discount.amount != 0,
        periodUnit = formatPeriod(periodCount, periodUnit),
        category = category,
        summary = resourceProvider.getString(
            if (type == PassType.FREE_UNLOCK_PASS) {
                // The summary string is formatted with freeMinutes in either branch.
                R.string.free_unlock_passes_summary
            } else {
                R.string.voi_passes_system_balance_summary
            },
            freeMinutes
        ),
        shouldShowPeriodUnit = shouldShowPeriodUnit,
        freeMinutes = freeMinutes,
        shouldShowMostPopularTag = RidePlanTag.MOST_POPULAR in tags
    )

    /**
     * The when covers every PassType, so adding a type requires a new branch here.
     */
    private val RidePlan.title: String
        get() = when (type) {
            // Period passes build their title from the count followed by the plural period text
            // formatted for that count, for example periodCount 3 with MONTHS.
            PassType.TWELVE_MONTH_PASS, PassType.SIX_MONTH_PASS,
            PassType.THREE_MONTH_PASS, PassType.UNKNOWN_PASS -> "$periodCount ${formatPeriod(periodCount, periodUnit)}"
            PassType.MONTH_PASS ->
                resourceProvider.getString(
                    if (isNewPaymentFlowEnabled) R.string.month_pass_new_flow else R.string.month_pass
                )
            PassType.FREE_UNLOCK_PASS ->
                resourceProvider.getString(
                    resId = when {
                        // The feature flag wins over shouldShowPeriodUnit; the hours or minutes
                        // variants are used only when the new flow is off.
                        isNewPaymentFlowEnabled -> R.string.free_unlock_pass_title
                        shouldShowPeriodUnit -> R.string.free_unlock_pass_hours
                        else -> R.string.free_unlock_pass_minutes
                    },
                    freeMinutes
                )
            PassType.DAY_PASS -> resourceProvider.getString(
                if (isNewPaymentFlowEnabled) {
                    R.string.day_pass_title
                } else {
                    R.string.day_pass_title_legacy
                }
            )
        }

    /**
     * True only when the backend has marked a plan as selected; a plan picked by the user through
     * selectItem does not count.
     */
    fun hasRidePlans(state: ViewState): Boolean =
        state.selectedRidePlan != null

    fun hasFreeUnlockPasses(state: ViewState): Boolean =
        state.hasPasses(PassCategory.FREE_UNLOCK_PASSES)

    fun hasPeriodPasses(state: ViewState): Boolean =
        state.hasPasses(PassCategory.PERIOD_PASSES)

    fun hasPromotions(state: ViewState): Boolean =
        state.hasPasses(PassCategory.PROMOTIONS)

    /**
     * True only when a plan is found through the user's choice while no plan is flagged selected.
     */
    private val ViewState.isPurchasable: Boolean
        get() = findSelectedRidePlan?.takeIf {
            !hasRidePlans(this)
        } != null

    /**
     * Combined with isPurchasable, this is true whenever findSelectedRidePlan finds any plan,
     * whether server-selected or user-picked.
     */
    val ViewState.canShowPurchase: Boolean
        get() = isPurchasable || hasRidePlans(this)

    /**
     * Timed passes are available while unused; other passes defer to isFreeAvailable. With no
     * selected plan the result is false.
     */
    fun isFreeUnlockAvailable(state: ViewState): Boolean =
        state.selectedRidePlan?.let { ridePlan ->
            when {
                ridePlan.shouldShowPeriodUnit -> !ridePlan.isUsed
                else -> ridePlan.isFreeAvailable
            }
        } ?: false

    /**
     * Falls back to the user's choice only when no plan is flagged selected; a userSelectedItemId
     * that matches nothing gives null.
     */
    private val ViewState.findSelectedRidePlan: RidePlan?
        get() = selectedRidePlan ?: ridePlanGroups?.flatMap { it.ridePlans.orEmpty() }?.find { it.id == userSelectedItemId }

    val ViewState.getPeriodUnitText: String
        get() = resourceProvider.getString(
            when (findSelectedRidePlan?.periodUnit) {
                // Any unit other than DAYS, including no plan at all, uses the monthly text.
                PeriodUnit.DAYS -> R.string.send_gifts_some_number_of_passes_every_day_for_x_months
                else -> R.string.send_gifts_some_number_of_passes_every_month_for_x_months
            }
        )

    val ViewState.priceText: String?
        get() {
            // This validity text is built only for a server-selected plan; if it is non-null it
            // replaces the price text entirely.
            val purchasedPassText = selectedRidePlan?.let { ridePlan ->
                ridePlan.validUntil.let { dateTime ->
                    val timeLeft = dateTime?.timeLeft ?: ""
                    val validUntil = dateTime?.validUntil ?: ""
                    // An unused timed pass shows how long it remains valid; any other pass shows
                    // its end date.
                    val isTimedPass = ridePlan.shouldShowPeriodUnit && !ridePlan.isUsed
                    resourceProvider.getString(
                        if (isTimedPass) R.string.valid_for else R.string.valid_until,
                        if (isTimedPass) timeLeft else validUntil
                    )
                }
            }
            // With no server-selected plan, a timed plan chosen by the user picks a per-minute
            // unlock price string based on the feature flag; everything else, including no plan,
            // uses the day price.
            return purchasedPassText ?: resourceProvider.getString(
                findSelectedRidePlan?.takeIf { it.shouldShowPeriodUnit }?.let {
                    if (isNewPaymentFlowEnabled) {
                        R.string.min_unlock_price_new_flow
                    } else {
                        R.string.min_unlock_price
                    }
                } ?: R.string.day_unlock_price
            )
        }

    val ViewState.zoneName: String?
        get() = findSelectedRidePlan?.let {
            // The zone name from the zone list takes priority over the name carried on the plan.
            val zoneName = allZonesPuller.zoneName(it.zoneId) ?: it.zoneName
            resourceProvider.getString(R.string.price, zoneName)
        }

    val ViewState.subtitle: String?
        get() = findSelectedRidePlan?.let {
            when (it.type) {
                PassType.FREE_UNLOCK_PASS -> {
                    // A free-unlock plan that is already selected reports used against free
                    // minutes; otherwise only the free minutes are shown.
                    if (hasRidePlans(this)) {
                        resourceProvider.getString(R.string.free_unlock_pass_subtitle_spent, it.usedMinutes, it.freeMinutes)
                    } else {
                        resourceProvider.getString(R.string.free_unlock_pass_subtitle, it.freeMinutes)
                    }
                }
                else -> {
                    if (isNewPaymentFlowEnabled) {
                        resourceProvider.getString(R.string.passes_subtitle)
                    } else {
                        resourceProvider.getString(R.string.voi_pass_system_balance_info, it.freeMinutes)
                    }
                }
            }
        }

    /**
     * A category counts as having passes only when its group exists, is non-empty, and no plan is
     * flagged selected, so a selected plan hides every category.
     */
    private fun ViewState.hasPasses(category: PassCategory) =
        if (ridePlanGroups?.find { it.category == category }?.ridePlans.orEmpty().isNullOrEmpty()) {
            false
        } else {
            !hasRidePlans(this)
        }

    fun getItems(state: ViewState, category: PassCategory): List<SolvaRenItem> {
        // Highlighting follows the same rule as findSelectedRidePlan, so a server-selected plan
        // outranks the user's pick.
        val selectedId = state.findSelectedRidePlan?.id
        // Items can be tapped only while no plan is flagged selected.
        val isEnabled = !hasRidePlans(state)
        return state.ridePlanGroups?.find { it.category == category }?.ridePlans?.map { ridePlan ->
            ridePlan.buildItem(
                isEnabled = isEnabled,
                isHighlighted = ridePlan.id == selectedId,
                category = category
            )
        }.orEmpty()
    }

    /**
     * Each plural lookup passes periodCount both as the quantity and as the format argument;
     * UNKNOWN ignores the count.
     */
    private fun formatPeriod(periodCount: Int, periodUnit: PeriodUnit): String =
        when (periodUnit) {
            PeriodUnit.HOURS ->
                resourceProvider.getQuantityString(R.plurals.hour_plural, periodCount, periodCount)
            PeriodUnit.DAYS ->
                resourceProvider.getQuantityString(R.plurals.day_plural, periodCount, periodCount)
            PeriodUnit.WEEKS ->
                resourceProvider.getQuantityString(R.plurals.week_plural, periodCount, periodCount)
            PeriodUnit.MONTHS ->
                resourceProvider.getQuantityString(R.plurals.month_plural, periodCount, periodCount)
            PeriodUnit.YEARS ->
                resourceProvider.getQuantityString(R.plurals.year_plural, periodCount, periodCount)
            PeriodUnit.UNKNOWN -> resourceProvider.getString(R.string.unknown)
        }

    /**
     * Read again on every access, so a change in the feature set applies the next time a string is
     * built.
     */
    private val isNewPaymentFlowEnabled: Boolean
        get() = isEnabled(featuresRegistry.features)

    /**
     * Throws IllegalStateException if there is no state or no server-selected plan, so the button
     * should be shown only when hasRidePlans is true.
     */
    fun onCancelClicked() {
        state.value?.let { viewState ->
            val appliedRidePlan = viewState.selectedRidePlan ?: error("RidePlan expected to be non nullable")
            actionEvents.setValue(ViewAction.OpenCancelSolvaRenScreen(appliedRidePlan))
        } ?: error("State expected to exist when button clicked")
    }

    /**
     * The return exits the whole function, because let is inline; nothing happens for a missing
     * plan or an UNKNOWN_PASS.
     */
    fun onContinueClicked() {
        state.value?.let { viewState ->
            viewState.findSelectedRidePlan.let { ridePlan ->
                if (ridePlan == null || ridePlan.type == PassType.UNKNOWN_PASS) return
                // Null means no payment method is chosen, and that leads to the add-method notice
                // below.
                val paymentType = paymentManager.selectedPaymentMethod().value?.let { paymentMethod ->
                    if (paymentMethod.accountType == AccountType.VOI_FOR_BUSINESS) {
                        PaymentType.BUSINESS
                    } else {
                        PaymentType.PERSONAL
                    }
                }
                when (paymentType) {
                    null -> actionEvents.setValue(ViewAction.ShowIncorrectPaymentMethodNotice(shouldAddMethod = true))
                    // Only personal payment methods go through the pending-payment check and the
                    // confirmation dialog.
                    PaymentType.PERSONAL -> launch {
                        // isLoading is true only while hasPendingPayment runs, so the screen shows
                        // progress during that check.
                        stateLiveData.updateState { it.copy(isLoading = true) }
                        val hasPendingPayments = pendingPaymentsKeeper.hasPendingPayment()
                        stateLiveData.updateState { it.copy(isLoading = false) }
                        if (hasPendingPayments) {
                            // The request id is stored in state and passed to the pending payments
                            // screen, which can match its result to this attempt.
                            val requestId = UUID.randomUUID().toString()
                            stateLiveData.updateState {
                                it.copy(
                                    pendingPaymentTransactionId = requestId,
                                    isPendingPaymentSuccessful = false
                                )
                            }
                            eventTracker.track(PurchaseStartedEvent(AnalyticsSource.VOI_PASS))
                            actionEvents.setValue(ViewAction.OpenPendingPaymentsScreen(requestId))
                            // Suspends until outside code unlocks continueSignal, after it has
                            // updated isPendingPaymentSuccessful.
                            continueSignal.lock()
                        }
                        // Reads the current state, not viewState: null or true shows the dialog
                        // and only an explicit false suppresses it, including a false written by
                        // the pendingPayments source.
                        if (stateLiveData.value?.isPendingPaymentSuccessful != false) {
                            actionEvents.setValue(
                                ViewAction.ShowPurchaseConfirmationDialog(
                                    ridePlanName = ridePlan.title,
                                    isPaymentMethodGooglePay = viewState.isPaymentMethodGooglePay
                                )
                            )
                        }
                    }
                    PaymentType.BUSINESS -> actionEvents.setValue(ViewAction.ShowIncorrectPaymentMethodNotice(shouldAddMethod = false))
                }
            }
        } ?: error("State expected to exist when button clicked")
    }

    /**
     * Passing null clears the user's choice; the choice only matters while no plan is flagged
     * selected.
     */
    fun selectItem(itemId: String?) {
        stateLiveData.updateState { it.copy(userSelectedItemId = itemId) }
    }

    fun onRefreshData() {
        val state = state.value
        // Skips the call while another load or purchase is running, since both set isLoading.
        if (state?.isLoading == true) return
        // The zone is read once, before the coroutine starts, and may be null if no zone is known.
        val zoneId = geoData.zoneLiveData().value?.id

        launch {
            stateLiveData.updateState { it.copy(isLoading = true) }
            val ridePlans: List<RidePlanGroup>? = when (val result = solvaRenKeeper.fetchRidePlans(zoneId)) {
                is Result.Success -> {
                    actionEvents.setValue(ViewAction.ShowLoading)
                    result.value
                }
                is Result.Failure -> {
                    // On failure the error view is shown and ridePlans is null, so the existing
                    // groups are kept below.
                    actionEvents.setValue(ViewAction.ShowErrorView(result.error))
                    null
                }
            }
            stateLiveData.updateState { state ->
                state.copy(
                    isLoading = false,
                    ridePlanGroups = ridePlans ?: state.ridePlanGroups,
                    userSelectedItemId = state.userSelectedItemId.takeIf {
                        ridePlans
                            ?.flatMap { ridePlanGroup -> ridePlanGroup.ridePlans.orEmpty() }
                            ?.any { ridePlan -> ridePlan.isSelected } != true
                    }
                )
            }
        }
    }

    /**
     * Two codes map to UnsupportedPaymentMethodException. Unknown codes become
     * SolvaRenGeneralException, which keeps the original BackendException for the error handler.
     */
    private fun BackendException.toPaymentException(): SolvaRenException = when (errorCode) {
        "ErrPaymentMethodBarred" -> SolvaRenException.PaymentBarredException
        "ErrInsufficientFunds" -> SolvaRenException.InsufficientFundsException
        "ErrUnsupportedPaymentMethod", "ErrTransactionLimitExceeded" ->
            SolvaRenException.UnsupportedPaymentMethodException
        "ErrPaymentMethodNotEligibleInTerritory" ->
            SolvaRenException.PaymentMethodIsNotEligibleInZoneException(this)
        "ErrPayment" -> SolvaRenException.PaymentIssueException
        "ErrBlocked" -> SolvaRenException.BlockingIssueException
        else -> SolvaRenException.SolvaRenGeneralException(this)
    }

    /**
     * Runs after the confirmation dialog; the isLoading guard stops double taps from starting two
     * payments.
     */
    fun purchaseRidePlan() {
        this.state.value?.let { viewState ->
            if (viewState.isLoading) return
            // A missing plan passes takeIf, because null?.type is not UNKNOWN_PASS, and then hits
            // the elvis return; only UNKNOWN_PASS is filtered out explicitly.
            val ridePlan = viewState.findSelectedRidePlan.takeIf { it?.type != PassType.UNKNOWN_PASS }
                ?: return
            // One id is used as the payment request id, stored in state, and handed to the 3DS
            // flow, so all three refer to the same attempt.
            val purchaseAttemptId = UUID.randomUUID().toString()
            launch {
                stateLiveData.updateState {
                    it.copy(
                        isLoading = true,
                        purchaseAttemptId = purchaseAttemptId,
                        isPurchaseSucceeded = null
                    )
                }
                // A failed payment surfaces as a SolvaRenException, which handleError deals with
                val isStripe3DSRequired = pendingPaymentsKeeper.createPayment(
                    offerId = ridePlan.id,
                    offerCode = ridePlan.offerCode,
                    requestId = purchaseAttemptId,
                    departureQrCodeScanTime = null
                ).mapError { backendError -> backendError.toPaymentException() }.getOrThrow()
                // createPayment's true result means the payment still needs Stripe 3DS
                // confirmation before the purchase counts as done.
                if (isStripe3DSRequired) {
                    actionEvents.setValue(ViewAction.ExecuteStripe3DSFlow(purchaseAttemptId))
                    // Loading is cleared while the external 3DS screen runs, so the wait below
                    // happens with isLoading false.
                    stateLiveData.updateState { it.copy(isLoading = false) }
                    // Suspends until outside code sets isPurchaseSucceeded and then unlocks
                    // purchaseSignal.
                    purchaseSignal.lock()

                    when (stateLiveData.value?.isPurchaseSucceeded) {
                        // A missing or false outcome goes to handleError, which emits no action
                        // for this case and only resets the purchase fields.
                        false, null -> throw SolvaRenException.Stripe3DSFlowException
                        true -> Unit // it's treated as success so the flow below continues
                    }
                }
                stateLiveData.updateState { state -> state.copy(isLoading = false) }
                // Clears the ride plan keeper after a confirmed purchase, so the next refresh
                // fetches new data instead of showing the old offers.
                solvaRenKeeper.clear()
                actionEvents.setValue(
                    ViewAction.ShowToast(
                        title = resourceProvider.getString(R.string.purchase_successful_title),
                        message = resourceProvider.getString(R.string.purchase_successful_message)
                    )
                )
                actionEvents.setValue(ViewAction.ShowPurchaseSuccess)
            }
        } ?: error("State expected to exist when purchasing the pass")
    }

    /**
     * One-off commands for the view, sent through actionEvents; data classes carry what the screen
     * needs to act.
     */
    sealed class ViewAction {
        data class ShowToast(val title: String, val message: String) : ViewAction()
        data class OpenPendingPaymentsScreen(val requestId: String) : ViewAction()
        data class OpenCancelSolvaRenScreen(
            val appliedRidePlan: RidePlan
        ) : ViewAction()
        data class ShowPurchaseConfirmationDialog(
            val ridePlanName: String,
            val isPaymentMethodGooglePay: Boolean
        ) : ViewAction()
        object ShowUnsupportedPaymentMethod : ViewAction()
        object ShowInsufficientFunds : ViewAction()
        object ShowPaymentBarred : ViewAction()
        data class ShowGeneralBackendError(val errorViewHandler: ErrorViewHandler) : ViewAction()
        object ShowBlockingIssue : ViewAction()
        data class ExecuteStripe3DSFlow(val requestId: String) : ViewAction()
        data class ShowErrorView(val error: BackendException) : ViewAction()
        object ShowLoading : ViewAction()
        object ShowPurchaseSuccess : ViewAction()
        object ShowPaymentIssue : ViewAction()
        object CloseScreen : ViewAction()
        object ShowPurchaseCancelled : ViewAction()
        data class ShowIncorrectPaymentMethodNotice(val shouldAddMethod: Boolean) : ViewAction()
        object OpenTermsScreen : ViewAction()
        data class OpenWebUrl(val url: String) : ViewAction()
    }

    /**
     * isLoading guards both refresh and purchase; purchaseAttemptId and isPurchaseSucceeded
     * describe the current purchase, and pendingPaymentTransactionId with
     * isPendingPaymentSuccessful describe the pending-payment wait.
     */
    data class ViewState(
        val isLoading: Boolean = false,
        val ridePlanGroups: List<RidePlanGroup>? = null,
        val userSelectedItemId: String? = null,
        val pendingPaymentTransactionId: String? = null,
        val isPendingPaymentSuccessful: Boolean? = null,
        val purchaseAttemptId: String? = null,
        val isPurchaseSucceeded: Boolean? = null,
        val isPaymentMethodGooglePay: Boolean = false
    )

    /**
     * Private, so only this view model creates these; handleError returns false for any other
     * throwable.
     */
    private sealed class SolvaRenException : Exception() {
        /**
         * Keeps the BackendException so the error handler can use it as its source.
         */
        data class PaymentMethodIsNotEligibleInZoneException(val source: BackendException) : SolvaRenException()
        data class SolvaRenGeneralException(val source: BackendException) : SolvaRenException()
        object BlockingIssueException : SolvaRenException()
        object UnsupportedPaymentMethodException : SolvaRenException()
        object Stripe3DSFlowException : SolvaRenException()
        object PaymentIssueException : SolvaRenException()
        object InsufficientFundsException : SolvaRenException()
        object PaymentBarredException : SolvaRenException()
    }

    /**
     * Display model for one plan row; prices and periods are already formatted strings, built by
     * buildItem.
     */
    data class SolvaRenItem(
        val id: String,
        val name: String,
        val isHighlighted: Boolean? = null,
        val isEnabled: Boolean = true,
        val fullPrice: String,
        val discountedPrice: String,
        val discountAmount: String,
        val isDiscountAvailable: Boolean,
        val fullPeriodTitle: String? = null,
        val periodUnit: String,
        val category: PassCategory? = null,
        val summary: String,
        val shouldShowPeriodUnit: Boolean,
        val freeMinutes: Int,
        val shouldShowMostPopularTag: Boolean
    ) {
        /**
         * Computed once when the item is built: true only for discounted items in the PROMOTIONS
         * category.
         */
        val isPromotionHighlighted: Boolean = isDiscountAvailable && category == PassCategory.PROMOTIONS
    }
}
