/*
 * Backs a ride plan details screen. It builds the display texts once from the plan passed in saved
 * state, then keeps one state flow current from two streams started in init: pending payment
 * results and the user's payment account. A payment result that matches the planId or
 * paymentMethodId held in state clears that id, records the result and releases the matching
 * mutex. Exceptions of type SolvaRenDetailException become an issue in state, which clearIssue
 * resets, and one-off navigation goes out through a separate events flow.
 */
package io.bratavo.voi.subscription.ui.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow

import rideplans.AppliedRidePlan
import rideplans.PlanBadge
import rideplans.PlanDetailsUi
import rideplans.PlanType
import rideplans.PriceLabel
import rideplans.PaymentMethodUi

import io.bratavo.voi.R
import io.bratavo.voi.pendingPayments.PendingPaymentsKeeper

import analytics.EventTracker
import analytics.Screen
import analytics.ScreenEvent

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

import app.backend.apicall.BackendErrorResourceProvider

import geo.GeoData
import geo.ZonesCoordinatesPuller

import paymentstatus.PaymentStatus

import app.scope.ScopedViewModel as BaseViewModel

import vehicles.VehicleType

import resources.Address
import app.resources.ResourceProvider

import solvaren.SolvaRenKeeper

import payments.PaymentDeviceDataTokenKeeper
import app.payment3.PaymentManager

import paymentmethods.PaymentMethodFormatter
import paymentmethods.PaymentMethodType
import paymentmethods.UserAccount

class SolvaRenDetailsViewModel(
    private val paymentManager: PaymentManager,
    private val solvaRenKeeper: SolvaRenKeeper,
    private val pendingPaymentsKeeper: PendingPaymentsKeeper,
    private val analyticsEventDispatcher: EventTracker,
    private val zonesCoordinatesPuller: ZonesCoordinatesPuller,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val resourceProvider: ResourceProvider,
    private val geoData: GeoData,
    uiCoroutineContext: CoroutineContext,
    private val paymentDeviceDataTokenKeeper: PaymentDeviceDataTokenKeeper,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel(uiCoroutineContext) {

    val solvaRenItem: AppliedRidePlan by lazy {
        // Read on first access, and the initial state below reads it, so a missing "solvaRenItem"
        // argument throws while the view model is being constructed.
        savedStateHandle.get<AppliedRidePlan>("solvaRenItem")
            ?: throw IllegalArgumentException("Forgot to pass solvaRenItem?")
    }
    /**
     * The initial state calls toSolvaRenDetailsUi during construction, so the saved plan,
     * resourceProvider, geoData and zonesCoordinatesPuller must all be usable before the first
     * collector runs; later updates never rebuild items.
     */
    private val mutableState = MutableStateFlow(
        SolvaRenDetailsState(
            eligibleForFreeTrial = false,
            isPaymentPending = null,
            paymentMethodId = null,
            isCheckingPayment = null,
            items = solvaRenItem.toSolvaRenDetailsUi(),
            isGooglePay = false,
            paymentMethodUi = null,
            planId = null,
            disableSolvaRen = null,
            issue = SolvaRenDetailsState.Issue.None
        )
    )
    val state = mutableState.asStateFlow()

    /**
     * Has no replay and no buffer, so emit suspends until every current subscriber takes the
     * event, and an event sent while nobody collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<SolvaRenDetailsEvent>()
    val events: SharedFlow<SolvaRenDetailsEvent> = mutableEvents.asSharedFlow()

    // Both start locked and are released once the matching pending payment result arrives
    private val solvaRenLock = Mutex(true)
    private val paymentMethodLock = Mutex(true)

    /**
     * Everything is resolved to strings here through resourceProvider, so PlanDetailsUi carries
     * finished text and no formatting logic.
     */
    private fun AppliedRidePlan.toSolvaRenDetailsUi(): PlanDetailsUi {
        val title = title(resourceProvider)
        // A free trial wins over a discount, and both win over the plain free-days text; each
        // variant is formatted with durationDays.
        val dailyPriceText = if (type == PlanType.FREE_UNLOCK_PASS) {
            resourceProvider.getString(
                when {
                    isFreeTrial() -> R.string.free_trial_days
                    isDiscounted -> R.string.voi_pass_free_trial_days
                    else ->  R.string.voi_pass_details_free_days
                },
                durationDays
            )
        } else {
            resourceProvider.getString(R.string.voi_pass_details_turn_on_for_today)
        }

        val showDiscountedTag = isDiscounted
        // The durationDays > 0 check keeps the division from running on zero; for example, an
        // amount of 3000 over 30 days gives a per-day amount of 100, in the plan's currency.
        val discountedPriceText = takeIf { type == PlanType.FREE_UNLOCK_PASS && durationDays > 0 }?.let {
            resourceProvider.getString(
                R.string.voi_pass_per_day,
                resourceProvider.formatPrice(Address(price.amount / durationDays, price.currency))
            )
        }
        val priceText = resourceProvider.formatPrice(price)
        // With a positive fee, the label pairs the plan price with price plus fee. For example, a
        // price of 5000 and a fee of 1000 show 5000 next to 6000.
        val priceLabel = if (fee.amount > 0) {
            PriceLabel.Discounted(
                priceText,
                resourceProvider.formatPrice(Address(fee.amount + price.amount, price.currency))
            )
        } else PriceLabel.Regular(priceText)

        // Only plans carrying the DISCOUNT_X_MONTHS badge get this line, which is filled with the
        // formatted fee and monthsOff.
        val invoiceText =
            if (badges.contains(PlanBadge.DISCOUNT_X_MONTHS)) resourceProvider.getString(
                R.string.voi_pass_details_fee_off_invoices, resourceProvider.formatPrice(fee), monthsOff
            )
            else null

        // If there is no geo snapshot yet, the list is empty and the text falls through to the
        // general eligible-vehicles string.
        val geosnapshotVehicleTypes = geoData.snapshot().value?.vehicleTypes.orEmpty()
        val zoneNameFromStaticZones = zonesCoordinatesPuller.zoneName(zoneId)
        val zoneNameFromBackend = zoneName
        // A zone name from the static zones takes precedence, and the name sent with the plan is
        // used only when that lookup gives null.
        val zone = zoneNameFromStaticZones ?: zoneNameFromBackend
        // The combined check must come first, because a set holding both types would also match
        // the scooter-only branch below it.
        val eligibleVehicles = when {
            geosnapshotVehicleTypes.containsAll(listOf(VehicleType.EBIKE, VehicleType.SCOOTER)) ->
                resourceProvider.getString(R.string.voi_pass_eligible_vehicles, zone)
            geosnapshotVehicleTypes.contains(VehicleType.SCOOTER) ->
                resourceProvider.getString(R.string.voi_pass_details_eligible_ebike_when_available, zone)
            geosnapshotVehicleTypes.contains(VehicleType.EBIKE) ->
                resourceProvider.getString(R.string.voi_pass_details_eligible_ebike_only, zone)
            else ->
                resourceProvider.getString(R.string.voi_pass_eligible_vehicles, zone)
        }

        return PlanDetailsUi(
            title = title,
            dailyPriceText = dailyPriceText,
            showDiscountedTag = showDiscountedTag,
            discountedPriceText = discountedPriceText,
            priceLabel = priceLabel,
            invoicesOffText = invoiceText,
            eligibleVehicleText = eligibleVehicles,
            showPriceDetails = showPriceDetails,
            commitment = commitment,
            maxRides = maxRides
        )
    }

    /**
     * A free-unlock pass hides its price details only while it is a free trial, and every other
     * plan type shows them.
     */
    private val AppliedRidePlan.showPriceDetails get() =
        when (type) {
            PlanType.FREE_UNLOCK_PASS -> !isFreeTrial()
            else -> true
        }

    /**
     * Each launch runs in the base scope and turns a LiveData into a flow, so the collectors
     * receive the current value first and then every change for the view model's lifetime.
     */
    init {
        launch {
            pendingPaymentsKeeper.pendingPayments().asFlow().collect(PaymentStatusCollector(this@SolvaRenDetailsViewModel))
        }
        launch {
            paymentManager.userAccount().asFlow().collect(PaymentMethodCollector(this@SolvaRenDetailsViewModel))
        }
    }

    class PaymentStatusCollector(private val model: SolvaRenDetailsViewModel) : FlowCollector<PaymentStatus>{
        override suspend fun emit(value: PaymentStatus) {
            // The first element is matched as an id and the second is stored as the result. planId
            // is checked first, so a result whose id equals both fields only updates the plan
            // fields.
            if (value.first == model.mutableState.value.planId) {
                model.mutableState.getAndUpdate {
                    it.copy(planId = null, isPaymentPending = value.second)
                }
                // Unlocking a Mutex that is not locked throws IllegalStateException, so a repeated
                // result for the same id must not unlock again.
                if (model.solvaRenLock.isLocked) {
                    model.solvaRenLock.unlock()
                }
            } else if (value.first == model.mutableState.value.paymentMethodId){
                model.mutableState.getAndUpdate {
                    it.copy(paymentMethodId = null, isCheckingPayment = value.second)
                }
                if (model.paymentMethodLock.isLocked) {
                    model.paymentMethodLock.unlock()
                }
            }
        }

    }

    /**
     * A null account sets isGooglePay to false and paymentMethodUi to null, so the screen shows no
     * payment method.
     */
    class PaymentMethodCollector(private val model: SolvaRenDetailsViewModel) : FlowCollector<UserAccount?> {
        override suspend fun emit(value: UserAccount?) {
            model.mutableState.update { state ->
                state.copy(
                    isGooglePay = value?.paymentMethodType() == PaymentMethodType.GOOGLE_PAY,
                    paymentMethodUi = value?.let {
                        PaymentMethodUi(
                            label = PaymentMethodFormatter.label(it, model.resourceProvider, true),
                            icon = PaymentMethodFormatter.icon(it),
                        )
                    }
                )
            }
        }

    }


    /**
     * The analytics event is sent at once, while the navigation event is emitted in a coroutine
     * because emit on the shared flow can suspend.
     */
    fun navigateToEditPayment() {
        analyticsEventDispatcher.dispatch(ScreenEvent(Screen.VOI_PASS))
        launch {
            mutableEvents.emit(SolvaRenDetailsEvent.NavigateToEditPayment)
        }
    }

    /**
     * Returns true only for SolvaRenDetailException, which marks it handled here. Any other
     * throwable returns false.
     */
    override fun handleException(throwable: Throwable): Boolean {
        if (throwable is SolvaRenDetailException) {
            when (throwable) {
                SolvaRenDetailException.BlockingIssueException -> mutableState.update {
                    it.copy(issue = SolvaRenDetailsState.Issue.Blocking)
                }
                SolvaRenDetailException.PaymentIssueException -> mutableState.update {
                    it.copy(issue = SolvaRenDetailsState.Issue.PaymentIssue)
                }
                SolvaRenDetailException.InsufficientFundsException -> mutableState.update {
                    it.copy(issue = SolvaRenDetailsState.Issue.InsufficientFunds)
                }
                is SolvaRenDetailException.PaymentMethodIsNotEligibleInZoneException -> mutableState.update {
                    val description = backendErrorResourceProvider.describe(throwable.backendError, null)
                    it.copy(issue = SolvaRenDetailsState.Issue.PaymentMethodNotEligible(
                        description.title,
                        description.body
                    ))
                }
                SolvaRenDetailException.PaymentBarredException -> mutableState.update {
                    it.copy(issue = SolvaRenDetailsState.Issue.PaymentBarred)
                }
                // A 3DS flow exception shows no error and only sets the issue back to None, while
                // the reset below still runs.
                SolvaRenDetailException.Payment3DSFlowException -> mutableState.update {
                    it.copy(issue = SolvaRenDetailsState.Issue.None)
                }
                SolvaRenDetailException.UnsupportedPaymentMethodException -> mutableState.update {
                    it.copy(issue = SolvaRenDetailsState.Issue.UnsupportedPaymentMethod)
                }
                is SolvaRenDetailException.SolvaRenGeneralException -> mutableState.update {
                    val description = backendErrorResourceProvider.describe(throwable.backendError, null)
                    it.copy(
                        issue = SolvaRenDetailsState.Issue.General(
                            title = description.title,
                            body = description.body
                        )
                    )
                }
            }
            // This runs after every mapped issue and clears only the payment-method check, while
            // planId and isPaymentPending keep their values.
            mutableState.update {
                it.copy(
                    isCheckingPayment = null,
                    paymentMethodId = null,
                )
            }
            return true
        }
        return false
    }

    /**
     * Only the issue is reset; the payment fields and the items are left as they are.
     */
    fun clearIssue() {
        mutableState.update { it.copy(issue = SolvaRenDetailsState.Issue.None) }
    }
}
