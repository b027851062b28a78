package io.bratavo.voi.ride

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.payment3.DeviceDataTokenKeeper
import app.resources.ResourceProvider
import app.result.Result2
import app.ride.PricePromiseType
import app.backend.apicall.errorCode
import app.ride.lockout.LockoutPolicy
import ride.ActiveRental
import app.scope.ScopedViewModel
import app.state2.StateHolder
import app.ui.callbacks.RidePrerequisitesStatus
import app.ui.callbacks.RidePrerequisitesChecker
import app.ui.text.SingleEventLiveData
import app.user.UserSettings
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.pendingPayments.PendingPayment
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource
import pendingpayments.AnalyticsFlow
import pendingpayments.PaymentAttemptResult
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import loading.LoadState
import location.LocationProvider
import location.LocationSample
import payment.PaymentVerification
import ride.CatchTheHelmetGameParams
import ride.PricePromise
import ride.PrerideInfo
import rider.ExperienceLevel
import sync.Signal
import sync.SignalImpl
import vehicles.Vehicle

/**
 * The vehicle card between binding a vehicle and the start of its ride. This is the newer form of
 * the view model that the start sequence ([StartRideCoroutine]) and the instant start
 * (ride.checkForInstantStart) call; its class body stands nowhere, so it is written from those
 * callers. The older forms (VehicleBoundViewModel.kt, and CheckType.kt, which logs under this name)
 * stay out of the build.
 */
class VehicleBoundViewModel(
    internal val rideFlow: RideController,
    internal val backend: BackendApi,
    internal val analyticsEventDispatcher: EventTracker,
    internal val locationProvider: LocationProvider,
    internal val pendingPaymentsKeeper: PendingPaymentsDataSource,
    internal val resourceProvider: ResourceProvider,
    internal val userSettings: UserSettings,
    internal val paymentDeviceDataTokenKeeper: DeviceDataTokenKeeper,
    internal val reactionTestLockoutService: LockoutPolicy,
    uiCoroutineContext: CoroutineContext,
    private val rideSessionKeeper: RideSessionKeeper,
    internal val ridePrerequisitesChecker: RidePrerequisitesChecker,
    internal val vehiclesKeeper: vehicles.VehiclesKeeper,
    internal val featuresRegistry: app.feature.config.FeatureRegistry,
    private val pelsanixPaymentManager: StateHolder,
) : ScopedViewModel(uiCoroutineContext) {

    /** The bound vehicle as the ride flow holds it; [currentZoneId] is the vehicle's zone. */
    data class RideState(
        val scanAttemptId: String,
        val vehicle: Vehicle,
        val pricePromise: PricePromise,
        val preRideReservation: PreRideReservation?,
        val prerideInfo: PrerideInfo,
        val reservationId: String?,
        val reservedParkingSpotId: String?,
        val currentZoneId: String?,
    )

    /** The first-ride warning for a rider's profile; shown once ([warningShown]). */
    data class RiderWarning(val riderProfile: LoadState<RiderProfile>, val warningShown: Boolean = false)

    data class RiderProfile(val rideCount: Int, val experienceLevel: ExperienceLevel?, val license: License?) {
        data class License(val number: String?)
    }

    sealed class ViewEffect {
        data class NavigateToHelmetSelfie(val uploadUrl: URL, val sessionId: String) : ViewEffect()
        data class NavigateToReactionGame(val gameParams: CatchTheHelmetGameParams, val sessionId: String, val zoneId: String) : ViewEffect()
        data class NavigateToPreAuthorizationPayment(val requestId: String) : ViewEffect()
        object PelsanixPaymentStarted : ViewEffect()
        object ShowChildSeatConfirmation : ViewEffect()
        object ShowCableLockInfo : ViewEffect()
        data class ShowToast(val message: String, val actionTitle: String) : ViewEffect()
        object UserBlocked : ViewEffect()
        object VehicleNotAvailable : ViewEffect()
        object PaymentIssue : ViewEffect()
        object PricePromiseTokenExpired : ViewEffect()
        object NoLocation : ViewEffect()
        data class ShowGeneralError(val error: BackendException?) : ViewEffect()
    }

    /** The bound vehicle while the ride flow is in VehicleBound, else null. */
    val stateLiveData: LiveData<RideState?> = rideFlow.state.map { state ->
        (state as? io.bratavo.voi.ride.RideState.VehicleBound)?.data?.let { data ->
            RideState(
                scanAttemptId = data.scanAttemptId,
                vehicle = data.precheckData.vehicle,
                pricePromise = data.precheckData.pricePromise,
                preRideReservation = data.preRideReservation,
                prerideInfo = data.prerideInfo,
                reservationId = data.precheckData.booking?.id,
                reservedParkingSpotId = data.reservedParkingSpotId,
                currentZoneId = data.precheckData.vehicle.zoneId,
            )
        }
    }

    val effectLiveData = SingleEventLiveData<ViewEffect>()
    val isLoading = MutableLiveData(false)
    val showRiderWarning = MutableLiveData(false)
    /** Up while a reservation is being cancelled ([CancelBookingCoroutine]). */
    val dialogVisible = MutableLiveData(false)
    val riderWarningLiveData = MutableLiveData<RiderWarning?>(null)

    // Each pre-ride step's screen releases its gate when it is done.
    val helmetSelfieSignal: Signal = SignalImpl(true)
    val reactionGameSignal: Signal = SignalImpl(true)
    val childSeatSignal: Signal = SignalImpl(true)
    val riderWarningSignal: Signal = SignalImpl(true)
    val preAuthorizationSignal: Signal = SignalImpl(true)

    private var startRideJob: Job? = null

    // stateLiveData is read by value, so it is kept observed while this view model lives.
    private val stateObserver = Observer<RideState?> { }

    // The zone's ride prerequisites are read by value too; observing them has the checker fetch them.
    private val prerequisitesObserver = Observer<Any?> { }

    /** The request id of the payment the start waits on ([fetchPreAuthorizeData]), until its outcome comes. */
    private var pendingPaymentAttemptId: String? = null

    // The payment screen reports its outcome to the pending payments keeper under the request id it was opened with
    // (updateDebtStatus). As the tree's card state merger (callbacks2.DispatchingFunction2) does, an outcome for the
    // awaited attempt clears it, and a successful deposit lets the waiting start go on.
    private val paymentAttemptObserver = Observer<PaymentAttemptResult> { result ->
        if (result.requestId == pendingPaymentAttemptId) {
            pendingPaymentAttemptId = null
            if (result.isSuccess && result.paymentUseCase == AnalyticsFlow.DEPOSIT) preAuthorizationSignal.release()
        }
    }

    init {
        stateLiveData.observeForever(stateObserver)
        ridePrerequisitesChecker.getPrerequisitesStatus().observeForever(prerequisitesObserver)
        pendingPaymentsKeeper.errorState.observeForever(paymentAttemptObserver)
    }

    override fun onCleared() {
        stateLiveData.removeObserver(stateObserver)
        ridePrerequisitesChecker.getPrerequisitesStatus().removeObserver(prerequisitesObserver)
        pendingPaymentsKeeper.errorState.removeObserver(paymentAttemptObserver)
        super.onCleared()
    }

    /**
     * True while the zone's ride prerequisites hold back the bound vehicle's ride: the checker's rule
     * that the tree's ride sheet (RideStateHandler) also follows to open the prerequisites instead of
     * starting. False while the prerequisites are not known yet.
     */
    fun ridePrerequisitesBlockStart(): Boolean {
        val status = ridePrerequisitesChecker.getPrerequisitesStatus().value as? RidePrerequisitesStatus ?: return false
        return ridePrerequisitesChecker.isAllowed(status, currentRideState().vehicle.type)
    }

    fun currentRideState(): RideState = checkNotNull(stateLiveData.value) { "No vehicle is bound" }

    /**
     * Starts the ride of the bound vehicle; a tap while a start runs is ignored. [withHardLock]
     * asks for the helmet selfie even when it is optional (a cable lock is used).
     * [isAuthenticationRequired] is true for the instant start right after a scan; the start
     * sequence hands it on as the backend's scan-straight-to-unlock flag.
     */
    fun startRide(withHardLock: Boolean, isAuthenticationRequired: Boolean) {
        val state = stateLiveData.value ?: return
        if (startRideJob?.isActive == true) return
        isLoading.value = true
        startRideJob = launch {
            StartRideCoroutine(
                this@VehicleBoundViewModel,
                state.scanAttemptId,
                state,
                withHardLock,
                state.vehicle,
                state.reservationId,
                state.reservedParkingSpotId,
                false,
                isAuthenticationRequired,
            ).invoke()
        }
    }

    /** The reaction game's end (its result "game_is_completed"): a passed game lets the waiting start go on, a failed one stops it. */
    fun onGameCompleted(passed: Boolean) {
        if (passed) reactionGameSignal.release() else { startRideJob?.cancel(); isLoading.value = false }
    }

    /** The helmet selfie's end (its result "photo_taken"): a taken photo lets the waiting start go on, a closed screen stops it. */
    fun onHelmetSelfieTaken(taken: Boolean) {
        if (taken) helmetSelfieSignal.release() else { startRideJob?.cancel(); isLoading.value = false }
    }

    /** The child seat safety confirmation's answer (its result "isConfirmationChecked"): agreed lets the waiting start go on, closed stops it. */
    fun onChildSeatConfirmation(confirmed: Boolean) {
        if (confirmed) childSeatSignal.release() else { startRideJob?.cancel(); isLoading.value = false }
    }

    /**
     * Reserves the bound vehicle (the card's Reserve button) at the rider's location: the booking
     * joins the ride flow's bound vehicle ([StartReservationCoroutine]). No location, no reservation.
     */
    fun reserveVehicle() {
        val data = (rideFlow.state.value as? io.bratavo.voi.ride.RideState.VehicleBound)?.data ?: return
        launch {
            val location = locationProvider.getLocation() ?: return@launch
            StartReservationCoroutine(this@VehicleBoundViewModel, data.precheckData.booking?.id, location, kotlin.jvm.internal.Ref.ObjectRef<ride.VehicleBoundData>().apply { element = data })()
        }
    }

    /** Cancels the bound vehicle's reservation (the card's cancel button); the card then closes. */
    fun cancelReservation() {
        launch {
            CancelBookingCoroutine(this@VehicleBoundViewModel)()
            rideFlow.cancel()
        }
    }

    /**
     * Asks the backend to start the rental with the bound vehicle's price promise. It gives the
     * started ride (then also in the ride session keeper), or the payment the backend wants first
     * (then no ride); a refused start throws a [RideFlowException] that [handleError] shows.
     */
    internal suspend fun requestPreAuthorizedStart(
        scanAttemptId: String,
        vehicle: Vehicle,
        reservationId: String?,
        parkingSpotId: String?,
        location: LocationSample?,
        isInNoRidingZone: Boolean,
        childSeatSafetyConfirmed: Boolean,
        isFromScanToUnlock: Boolean,
        zoneId: String?,
        deviceDataToken: String,
        adyenReturnUrl: String,
    ): Pair<ActiveRental?, PendingPayment?> {
        isLoading.value = true
        location ?: throw RideFlowException.NoLocationProvidedException
        val pricePromise = currentRideState().pricePromise
        val result = backend.startRental(
            vehicle.id, reservationId, pricePromise.pricePromiseToken, location, parkingSpotId,
            isInNoRidingZone, childSeatSafetyConfirmed, isFromScanToUnlock, deviceDataToken, adyenReturnUrl,
        )
        return when (result) {
            // A started ride is fetched into the session keeper: the ride flow goes on the ride.
            is Result2.Success -> result.value.also { if (it.first != null) rideSessionKeeper.fetchCurrentRide(location, null) }
            is Result2.Failure -> throw startError(result.error)
        }
    }

    private fun startError(error: Throwable): RideFlowException {
        val backendError = error as? BackendException ?: BackendOtherException(error)
        return when (backendError.errorCode) {
            "ErrBlocked", "ErrPaymentMethodBlocked" -> RideFlowException.UserIsBlocked
            "ErrVehicleNotAvailable" -> RideFlowException.VehicleIsNotAvailableException
            "ErrPayment", "ErrCustomerDebtTooHigh" -> RideFlowException.PaymentIssueException
            "ErrPrecheckExpired" -> RideFlowException.PricePromiseTokenExpired
            else -> RideFlowException.FallbackStartRideException(backendError)
        }
    }

    /**
     * A payment the backend asks for before the start is made on its own screen, opened with
     * [scanAttemptId] as its request id; the start waits until that screen's successful outcome
     * releases [preAuthorizationSignal]. No payment continues at once. A carrier billing (Pelsanix)
     * one is handed to the PIN sheet as its verification under that id, as the group start and the
     * card's other version (CheckType) do.
     */
    internal suspend fun fetchPreAuthorizeData(
        scanAttemptId: String,
        parkingSpotId: String?,
        zoneId: String,
        pendingPayment: PendingPayment,
    ) {
        if (pendingPayment == PendingPayment.NoPayment) return
        pendingPaymentAttemptId = scanAttemptId
        if (pendingPayment is PendingPayment.PelsanixPayment) {
            pelsanixPaymentManager.setState(
                PaymentVerification.PreAuthPaymentVerification(scanAttemptId, pendingPayment.amount, pendingPayment.chargeId, pendingPayment.paymentType)
            )
            effectLiveData.value = ViewEffect.PelsanixPaymentStarted
        } else effectLiveData.value = ViewEffect.NavigateToPreAuthorizationPayment(scanAttemptId)
        isLoading.value = false
        preAuthorizationSignal.await()
    }

    /** A deposit is taken on a required reservation or on a period pass's price promise. */
    internal fun shouldShowPaymentDialog(rideState: RideState): Boolean {
        val reservation = rideState.preRideReservation ?: return false
        return reservation.reservationType == PreRideReservation.ReservationType.DEPOSIT &&
            (reservation.required || rideState.pricePromise.pricePromiseType == PricePromiseType.PERIOD_PASS)
    }

    override fun handleError(exception: Throwable): Boolean {
        val error = exception as? RideFlowException ?: return false
        effectLiveData.value = when (error) {
            RideFlowException.UserIsBlocked -> ViewEffect.UserBlocked
            RideFlowException.VehicleIsNotAvailableException -> ViewEffect.VehicleNotAvailable
            RideFlowException.PaymentIssueException -> ViewEffect.PaymentIssue
            RideFlowException.PricePromiseTokenExpired -> ViewEffect.PricePromiseTokenExpired
            RideFlowException.NoLocationProvidedException -> ViewEffect.NoLocation
            is RideFlowException.FallbackStartRideException -> ViewEffect.ShowGeneralError(error.source)
            else -> ViewEffect.ShowGeneralError(null)
        }
        isLoading.value = false
        return true
    }
}
