package io.bratavo.voi.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import io.bratavo.voi.onboarding.OnboardingNotification
import io.bratavo.voi.onboarding.OnboardingType
import io.bratavo.voi.ride.RideState
import app.contentcard.ContentCard
import app.rides.ui.EndedRental
import app.ui.text.SingleEventLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import vehicles.Vehicle
import java.util.UUID

/**
 * The mutable flows stay private, and collectors only see read-only views.
 */
class HomeViewModel : ViewModel() {
    private val itemsState = MutableStateFlow(emptyList<ContentCard>())
    val items = itemsState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing is collecting is dropped.
     */
    private val eventChannel = MutableSharedFlow<Any>()
    val events = eventChannel.asSharedFlow()

    /**
     * The header starts as `NoHeader` until a vehicle header is set.
     */
    private val headerState = MutableStateFlow<HeaderState>(HeaderState.NoHeader)
    val header = headerState.asStateFlow()

    sealed class HeaderState {
        data object NoHeader : HeaderState()
        data class VehicleHeader(
            val timeLeft: Long?,
            val vehicle: Vehicle?,
            val onBatteryInfoClicked: () -> Unit,
            val onReportBtnClicked: () -> Unit,
        ) : HeaderState()
    }

    /** The tab shown; back from any other tab returns to MAP. */
    val selectedTab = MutableLiveData(HomeTab.MAP)

    /** Emits each time the screen's state changes; the state is the tab shown. */
    val uiState: LiveData<HomeTab> = selectedTab.distinctUntilChanged()

    /** Requests for the fragment to carry out (navigate, show a dialog, ...), each handed on once. */
    val mutableActionRequests = MediatorLiveData<ActionRequest>()
    val actionRequests: LiveData<ActionRequest> = SingleEventLiveData(mutableActionRequests)

    /** A new id for each view of the screen, so a recreated view counts as a new session. */
    val screenSessionId = MutableLiveData<UUID>()

    /** A ride sheet requested while the view was gone, shown once the view is back. */
    var pendingRideSheet = false

    /**
     * Back on home from a sheet the ride sheet opened (vouchers, passes, ...): the ride sheet is
     * shown again. -1 means the result was cleared.
     */
    fun onReturnedFrom(destinationId: Int) {
        if (destinationId != -1) mutableActionRequests.value = ActionRequest.ShowRideSheet
    }

    /** The ride whose ride sheet was shown last. */
    private var rideSheetShownFor: String? = null

    /** The ended ride whose summary was opened last. */
    private var summaryShownFor: String? = null

    /** The ride flow's onboarding step whose pager was opened last. */
    private var onboardingShownFor: RideState.VoiOnboarding? = null

    /** The onboarding nudge whose screen was opened last. */
    private var notificationShownFor: OnboardingNotification? = null

    /**
     * The onboarding manager's nudge (its stateLiveData): a new one opens its screen, once per nudge; the screens hand the
     * rider's acknowledgement to the manager, which records it and works out the next nudge.
     */
    fun onOnboardingNotification(notification: OnboardingNotification?) {
        if (notification != null && notification != notificationShownFor) mutableActionRequests.value = ActionRequest.ShowOnboardingNotification(notification)
        notificationShownFor = notification
    }

    /** Whether the group rides screen was opened since the ride flow entered group mode. */
    private var groupRidesShown = false

    /**
     * The ride flow's state: a ride under way (just started from a vehicle card or a scan, or found
     * on the way in) shows its ride sheet, once per ride.
     */
    fun onRideState(state: RideState) {
        // Group mode (the group ride terms confirmed) shows the group rides screen in place of the
        // ride card, once each time the ride flow enters it (the tree's home sheet hides the ride
        // card and shows the group rides card while the state is DalriTec).
        val inGroupMode = state is RideState.DalriTec
        // A vehicle scanned or tapped on the home in group mode opens it again, where the group precheck runs.
        val groupAttempt = (state as? RideState.DalriTec)?.run { pendingPreCheckAttempt ?: kartaMarkerPrecheckIntent }
        if (inGroupMode && (!groupRidesShown || groupAttempt != null)) mutableActionRequests.value = ActionRequest.OpenGroupRides
        groupRidesShown = inGroupMode
        // A ride that just ended opens its summary, once per ride, with the ended rental as the
        // tree's RideEventNavigationHandler passes it (ended_rentals).
        (state as? RideState.OffBoarding)?.endRideData?.takeIf { it.rideId != summaryShownFor }?.let {
            summaryShownFor = it.rideId
            mutableActionRequests.value = ActionRequest.OpenOffboarding(listOf(EndedRental(it.rideId, it.vehicleId, it.vehicleType, it.vehicleShortName)))
        }
        // The ride flow's onboarding step (flag rideFlowOnboarding, a rider's first vehicle of the type) opens the
        // onboarding pager on its type, once per step; the pager's acknowledgement continues the ride, any other exit cancels it.
        if (state is RideState.VoiOnboarding && state !== onboardingShownFor) mutableActionRequests.value = ActionRequest.ShowOnboarding(state.onboardingType)
        onboardingShownFor = state as? RideState.VoiOnboarding
        val rideId = (state as? RideState.OnTheRide)?.rideSession?.id ?: return
        if (rideId == rideSheetShownFor) return
        rideSheetShownFor = rideId
        mutableActionRequests.value = ActionRequest.ShowRideSheet
    }

    /** The active voucher changed in the vouchers sheet: the ride sheet is shown again with it. */
    fun onVoucherChanged() {
        mutableActionRequests.value = ActionRequest.ShowRideSheet
    }

    /**
     * The home's group rides button (the tree's ActionFunctionReference case 0, whose GroupRidesNavigator stands
     * nowhere): the group ride terms, whose confirmation puts the ride flow in group mode.
     */
    fun onGroupRidesButtonClicked() {
        mutableActionRequests.value = ActionRequest.OpenGroupRidesTerms
    }

    /** The user acknowledged that the vehicle's operator is unknown: they scan another vehicle. */
    fun onUnknownOperatorDialogConfirmed() {
        mutableActionRequests.value = ActionRequest.OpenScan
    }

    /** The user confirmed: the ride's precheck is requested. */
    fun onConfirmationDialogAccepted() {
        mutableActionRequests.value = ActionRequest.RequestPrecheck
    }

    enum class HomeTab { MAP, PASS, HELP, PROFILE }

    sealed class ActionRequest {
        data object OpenScooterSheet : ActionRequest()
        data class ShowOnboardingNotification(val notification: OnboardingNotification) : ActionRequest()
        data object ShowFreeCoupons : ActionRequest()
        data class ShowOnboarding(val type: OnboardingType) : ActionRequest()
        data object ShowCredits : ActionRequest()
        data object AddPaymentMethod : ActionRequest()
        data object ReportIssue : ActionRequest()
        data object ShowRideSheet : ActionRequest()
        data class OpenOffboarding(val endedRentals: List<EndedRental>) : ActionRequest()
        data object ShowUnknownOperatorDialog : ActionRequest()
        data object ShowValidRide : ActionRequest()
        data object OpenScan : ActionRequest()
        data object ShowConfirmationDialog : ActionRequest()
        data class KeepScreenOn(val enabled: Boolean) : ActionRequest()
        data object ShowObvaDor : ActionRequest()
        data object OpenSearch : ActionRequest()
        data object ShowFreeVouchers : ActionRequest()
        data object RequestPrecheck : ActionRequest()
        data object OpenGroupRides : ActionRequest()
        data object OpenGroupRidesTerms : ActionRequest()
    }
}
