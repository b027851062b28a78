/*
 * Drives a group ride screen by turning ride, payment and zone data into one `State` and sending
 * one-off screen actions as `UiEffect` events. The init block combines four sources into
 * `mutableUiState`: the group ride state from `rideFlow`, a counter that ticks, the pending
 * payment error and the zone status. Starting a pre-checked vehicle runs one cancellable job that
 * goes through the debt check, pre-authorization and the reaction game. Each of those steps can
 * suspend on a locked `Mutex` gate until a UI callback releases it. Exceptions from these steps
 * are turned into `DialogState` values by `handleError`, which can also end the ride or refresh
 * the ride session.
 */
package io.bratavo.voi.ride.group

import analytics.EventTracker
import analytics.ZoneEvent
import androidx.lifecycle.asFlow
import app.analytics3.MapScreenHandlers
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.DalriTecRole
import app.backend.apicall.errorCode
import app.backend.apicall.errorDialog
import app.backend.apicall.scopedErrorCode
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import app.geo.LatLng
import app.navigation2.JwtHelper
import app.payment3.DeviceDataTokenKeeper
import app.result.Result2
import app.ride.lockout.LockoutPolicy
import app.scope.ScopedViewModel
import app.state2.StateHolder
import app.ui.callbacks.RidePrerequisitesChecker
import app.ui.text.Clock
import kotlinx.coroutines.sync.Mutex as Mutex2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.pendingPayments.PendingPayment
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.GroupEndAllError
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideFlowException
import io.bratavo.voi.ride.RideSessionKeeper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import location.LocationProvider
import parking.ParkingMode
import payment.PaymentVerification
import ride.CatchTheHelmetGameParams
import ride.GroupPreCheckData
import ride.PrecheckData
import ride.PricePromise
import sync.ServerTimeSync
import vehicles.KartaVehiclesKeeper
import vehicles.VehicleType
import vehicles.VehiclesKeeper
import java.net.URL
import java.util.UUID

/**
 * The constructor dependencies marked `internal` can be read by the helper classes that receive
 * this view model, such as the state merger and the start coroutine.
 */
class GroupRidesViewModel(
    uiCoroutineContext: CoroutineContext,
    internal val rideFlow: RideController,
    internal val locationProvider: LocationProvider,
    internal val backend: BackendApi,
    internal val clock: Clock,
    internal val serverTimeDiff: ServerTimeSync,
    internal val rideSessionKeeper: RideSessionKeeper,
    internal val loggingParamsFactory: ApiEventFactory,
    private val pendingPaymentsKeeper: PendingPaymentsDataSource,
    private val paymentDeviceDataTokenKeeper: DeviceDataTokenKeeper,
    internal val geoData: AreaStatusProvider,
    internal val globalActions: MapScreenHandlers,
    private val eventTracker: EventTracker,
    private val pelsanixPaymentManager: StateHolder,
    internal val jwtHelper: JwtHelper,
    internal val vehiclesKeeper: VehiclesKeeper,
    private val ridePrerequisitesChecker: RidePrerequisitesChecker,
    internal val kartaVehiclesKeeper: KartaVehiclesKeeper,
    internal val featuresRegistry: FeatureRegistry,
    private val reactionTestLockoutService: LockoutPolicy,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * This is the ride start job that is running now. `unlockPreCheckVehicle` and `onTCPAccepted`
     * cancel it before they launch a new one, so only one start flow runs at a time. A failed
     * reaction game also cancels it. Cancelling works even while the job waits on a gate, because
     * `Mutex.lock` can be cancelled.
     */
    private var currentJob: Job? = null

    /**
     * Two writers feed this flow. The combine in `init` emits each merged `State` into it, since a
     * `MutableStateFlow` is also a `FlowCollector`. The methods below also change single fields
     * with `update`.
     */
    internal val mutableUiState: MutableStateFlow<State> = MutableStateFlow(
        State()
    )
    val uiState = mutableUiState.asStateFlow()
    /**
     * This flow has no replay and no buffer. `emit` suspends until every subscriber has received
     * the effect. If nothing is subscribed, the effect is dropped.
     */
    internal val effectEvents = MutableSharedFlow<UiEffect>()
    val effects: SharedFlow<UiEffect> = effectEvents.asSharedFlow()

    // The gates start locked, so lock() suspends until the gate is released.

    /** Awaited after navigating to pending payments. */
    val debtCheckGate = Mutex2(locked = true)

    /** Awaited after navigating to a pre-authorization payment. */
    val requestIdGate = Mutex2(locked = true)

    /** Awaited after navigating to the reaction game. */
    val reactionGameGate = Mutex2(locked = true)

    init {
        // This coroutine is launched in the view model's own scope. It collects for as long as
        // that scope lives.
        launch {
            // Only the group ride state reaches the screen; each one starts its pending pre-check
            // or marker intent.
            val groupRides = DalriTecMappedFlow(DalriTecFilteredFlow(rideFlow.state.asFlow()))
                .onEach(DalriTecStateCollector(this@GroupRidesViewModel))
            // The counter runs from 0 up to `Int.MAX_VALUE`. `conflate` keeps only the newest
            // count when the combine downstream is busy, so a slow consumer skips ticks and does
            // not queue them.
            val ticks = (0 until Int.MAX_VALUE).asFlow()
                .onEach(DalriTecDelay())
                .onStart(DalriTecInitialEmitter())
                .conflate()
            // combine emits nothing until each of its four flows has emitted once. The leading
            // null in the merge gives the payment attempt flow an immediate value so it cannot
            // hold back the first state.
            combine(
                groupRides,
                flow(DalriTecTransformFlow(ticks)),
                merge(flowOf(null), pendingPaymentsKeeper.errorState.asFlow()),
                geoData.getState().asFlow(),
                DalriTecStateMerger(this@GroupRidesViewModel),
            )
                .collect(mutableUiState)
        }
    }

    /**
     * When `reactionTestConfig` is non-null, it takes the game slot. `catchTheHelmet` is used only
     * when `reactionTestConfig` is null.
     */
    internal fun toGroupPreCheckData(preCheck: PrecheckData): GroupPreCheckData {
        val vehicle = preCheck.vehicle
        return GroupPreCheckData(
            preCheck.pricePromise,
            vehicle.shortName,
            vehicle.battery,
            vehicle.type,
            vehicle.locked,
            preCheck.requireChildSeatSafetyConfirmation,
            vehicle.location,
            preCheck.reactionTestConfig ?: preCheck.catchTheHelmet,
        )
    }

    ///////////////////////////////////////////
    // GROUP RIDES UI

    fun unlockPreCheckVehicle(isHost: Boolean): Unit? {
        // The state and zone from this snapshot are passed to the job. State changes made after
        // the launch do not change which pre-check it starts.
        val state = uiState.value
        val zoneId = state.zoneId
        // This guard returns null when there is no pre-check, or when an unlock is already
        // running. That way, the caller can tell whether a start was launched: it gets `Unit` if
        // one was and null if not.
        val precheck = state.takeIf { !it.isUnlockingPreCheckVehicle }?.preCheckInfo ?: return null
        currentJob?.cancel()
        // Steps run in this order: debt and pre-authorization, then the reaction game, then the
        // ride start. Each gate wait suspends the job until the UI releases that gate, and an
        // exception thrown by any step ends the job before the ride starts.
        currentJob = launch {
            // The same start call is made from `onTCPAccepted`, but with the second argument set
            // to true.
            DalriTecStartCoroutine(precheck, false, this@GroupRidesViewModel, state, zoneId)()
        }
        return Unit
    }

    internal suspend fun openReactionGame(zoneId: String?, gameParams: CatchTheHelmetGameParams?) {
        // If there are no game parameters or no zone, the method returns at once. The start flow
        // then carries on without a game.
        if (gameParams == null || zoneId == null) return
        val gameId = UUID.randomUUID().toString()
        // The lockout result is only reported in the tracked event. It does not stop the
        // navigation below.
        val isLockedOut = reactionTestLockoutService.isLocked(zoneId, gameParams)
        eventTracker.track(ZoneEvent(active = isLockedOut, zoneId = gameId, name = zoneId))
        effectEvents.emit(UiEffect.NavigateToReactionGame(gameParams, gameId, zoneId))
        // The unlocking flag is cleared while the game is shown, so the screen does not keep its
        // loading state behind the game.
        mutableUiState.update { it.copy(isUnlockingPreCheckVehicle = false) }
        // The job suspends here until `onGameCompleted(true)` unlocks the gate.
        // `onGameCompleted(false)` cancels the job instead, so the ride start never continues.
        reactionGameGate.lock()
    }

    // The host (no group rides yet) is checked for debt before the pre-authorization.
    internal suspend fun checkDebtAndPreAuthorization(groupRides: List<State.DalriTecInfo>, shortName: String) {
        // An empty list means this user starts the group. For example, with no rides the debt
        // check runs and pre-authorization uses `GROUP_RIDE_HOST`. With two rides there is no debt
        // check, and the role is `GROUP_RIDE_GUEST`.
        val isHost = groupRides.isEmpty()
        if (isHost) {
            checkDebtAndNavigate()
        }
        checkPreAuthorization(shortName, isHost)
    }

    private suspend fun checkPreAuthorization(shortName: String, isHost: Boolean) {
        // When no zone is known, the method returns without a pre-authorization request or an
        // error, and the start flow goes on.
        val zoneId = mutableUiState.value.zoneId ?: return
        mutableUiState.update { it.copy(isUnlockingPreCheckVehicle = true) }
        val loggingParams = loggingParamsFactory.create("GroupRides", "preAuthorizeCheck", null)
        // The device data token can be missing. In that case null is sent as `dataToken`.
        val adyenData = paymentDeviceDataTokenKeeper.getToken()?.token
        val role = if (isHost) {
            DalriTecRole.GROUP_RIDE_HOST
        } else {
            DalriTecRole.GROUP_RIDE_GUEST
        }
        when (val result = pendingPaymentsKeeper.submitAdyenPayment(
            zoneId = zoneId,
            rideId = shortName,
            loggingParams = loggingParams,
            dataToken = adyenData,
            role = role
        )) {
            is Result2.Success -> {
                val payment = result.value
                // NoPayment continues at once; Pelsanix is verified in the app; the other payment
                // types open the pre-authorization screen. Both non-empty paths wait on
                // requestIdGate.
                when (payment) {
                    is PendingPayment.NoPayment -> { }
                    is PendingPayment.PelsanixPayment -> startPelsanixPayment(payment)
                    is PendingPayment.AdyenPayment,
                    is PendingPayment.Stripe3dsPayment,
                    is PendingPayment.Braintree3dsPayment -> navigateToPreAuthorization()
                }
            }
            is Result2.Failure -> {
                // Throwing here ends the start job before the ride starts. `handleError` matches
                // this exception type and shows `PreAuthError`.
                throw RideFlowException.CheckingForPreAuthorizationFailed(
                    result.error as BackendException
                )
            }
        }
    }

    private suspend fun checkDebtAndNavigate() {
        // The loading flag is set before the debt request. If there is no debt, it stays true
        // while pre-authorization runs.
        mutableUiState.update { it.copy(isUnlockingPreCheckVehicle = true) }
        val loggingParams = loggingParamsFactory.create("GroupRides", "checkDebt", null)
        // The boolean result decides the path: true means there is debt, and the user must settle
        // it before going on.
        val hasDebt = pendingPaymentsKeeper.loadPaymentMethod(loggingParams)
        if (hasDebt) {
            // A fresh id is stored as `paymentAttemptId` and also sent in the navigation effect,
            // so the state and the effect carry the same value.
            val requestId = UUID.randomUUID().toString()
            mutableUiState.update {
                it.copy(
                    isUnlockingPreCheckVehicle = false,
                    paymentAttemptId = requestId
                )
            }
            effectEvents.emit(
                UiEffect.NavigateToPendingPayments(requestId)
            )
            // This suspends until `debtCheckGate` is released from outside this class. Cancelling
            // `currentJob` abandons the wait.
            debtCheckGate.lock()
        }
    }

    /**
     * This follows the same pattern as the debt path: a new request id goes into state and into
     * the effect, then the job waits on `requestIdGate`.
     */
    private suspend fun navigateToPreAuthorization() {
        val requestId = UUID.randomUUID().toString()
        mutableUiState.update { it.copy(isUnlockingPreCheckVehicle = false, paymentAttemptId = requestId) }
        effectEvents.emit(UiEffect.NavigateToPreAuthorizationPayment(requestId))
        requestIdGate.lock()
    }

    /**
     * This is the in-app verification path. The new request id becomes the verification's
     * `purchaseId`, and the payment's amount, charge id and type are copied from the pending
     * payment.
     */
    private suspend fun startPelsanixPayment(payment: PendingPayment.PelsanixPayment) {
        val requestId = UUID.randomUUID().toString()
        mutableUiState.update { it.copy(isUnlockingPreCheckVehicle = false, paymentAttemptId = requestId) }
        val verification = PaymentVerification.PreAuthPaymentVerification(
            purchaseId = requestId,
            amount = payment.amount,
            chargeId = payment.chargeId,
            paymentType = payment.paymentType,
        )
        // The verification is handed to `pelsanixPaymentManager` before the success effect is
        // emitted. Then the job waits on the same gate as the pre-authorization screen.
        pelsanixPaymentManager.setState(verification)
        effectEvents.emit(UiEffect.ShowPaymentSuccess)
        requestIdGate.lock()
    }

    /** The child seat safety confirmation's answer (the fragment's result "isConfirmationChecked"): a confirmed one starts the pre-checked vehicle's ride. */
    fun onTCPAccepted(confirmationChecked: Boolean) {
        val state = uiState.value
        val precheck = state.preCheckInfo ?: return
        // An unchecked confirmation does nothing. The current job and state are left as they are.
        if (!confirmationChecked) return
        // Any running start job is cancelled, so the confirmed start replaces it.
        currentJob?.cancel()
        currentJob = launch {
            DalriTecStartCoroutine(precheck, true, this@GroupRidesViewModel, state, state.zoneId)()
        }
    }

    /** The reaction game's end (the fragment's result "game_is_completed"): a completed game lets the waiting ride start go on, a failed one stops it. */
    fun onGameCompleted(gameCompleted: Boolean) {
        if (gameCompleted) {
            // `Mutex.unlock` throws `IllegalStateException` when the mutex is not locked. The
            // `isLocked` check skips the unlock when no game is waiting.
            if (reactionGameGate.isLocked) reactionGameGate.unlock()
        } else {
            // Cancelling the job also drops its wait on `reactionGameGate`, so the gate stays
            // locked for the next game.
            currentJob?.cancel()
        }
    }

    /** The payment method dialogs' action: the payment methods open (ToPaymentMethodsAction). */
    fun toPaymentMethods() = launch { ToPaymentMethodsAction(this@GroupRidesViewModel)() }

    /**
     * The UI can set the loading flag directly. The start steps also overwrite this flag as they
     * go.
     */
    fun setPreCheckVehicleLoading(isLoading: Boolean) {
        mutableUiState.update { it.copy(isUnlockingPreCheckVehicle = isLoading) }
    }

    /** Ends every ride of the group as [state] shows it (the end-all confirmation's action); once they have ended, the screen closes (Dismissed). */
    fun endAllGroupRides(state: State) = launch {
        // `Dismissed` is emitted only if this call returns normally. If it throws, the coroutine
        // ends before the screen is closed.
        EndAllGroupRidesContinuation(this@GroupRidesViewModel, state)()
        effectEvents.emit(UiEffect.Dismissed)
    }

    fun closeIfNoActiveRides() {
        val uiState = mutableUiState.value
        // For example, a list holding one ride with `isSolo` true causes a reset. A list of only
        // non-solo rides is kept as it is.
        val hasRidesLeft = uiState.groupRides.any { ride -> ride.isSolo }
        if (uiState.groupRides.isEmpty() || hasRidesLeft) {
            rideFlow.reset()
        }
    }

    // GROUP RIDES UI
    //////////////////////////////////////////

    ///////////////////////////////////////////
    // ERRORS

    override fun handleError(exception: Throwable): Boolean {
        // Returns true when this type of exception was turned into a dialog or effect here. For
        // any other exception it returns false.
        return when (exception) {
            is NoLocationProvidedException -> {
                mutableUiState.update {
                    it.copy(
                        dialogState = DialogState.NoLocationProvided
                    )
                }
                true
            }
            is AddVehicleToDalriTecException -> {
                // Two blocked codes map to the same dialog. Any unlisted code, including a null
                // one, falls through to `GenericError`.
                val uiError = when (exception.backendException.errorCode) {
                    "ErrBlocked", "ErrUserBlocked" -> DialogState.UserIsBlockedError
                    "ErrVehicleTooFar" -> DialogState.VehicleTooFarError
                    "ErrVehicleUnlockFailedHubLock" -> DialogState.VehicleHasHubLockError
                    "ErrVehicleNotAvailable" -> DialogState.VehicleIsNotAvailableError
                    "ErrPayment" -> DialogState.PaymentMethodError
                    else -> DialogState.GenericError
                }
                mutableUiState.update {
                    it.copy(
                        dialogState = uiError,
                        isUnlockingPreCheckVehicle = false,
                    )
                }
                // After a failed add, the ride is ended and the session is reloaded. The spinner
                // is cleared above, so the screen is not left loading.
                rideFlow.endRide()
                rideSessionKeeper.refresh()
                true
            }
            is ResumeDalriTecException -> {
                mutableUiState.update {
                    it.copy(
                        dialogState = DialogState.UnlockFailedError,
                        groupRidesVehicleIdsInProgress = it.groupRidesVehicleIdsInProgress.minusElement(
                            exception.shortName
                        )
                    )
                }
                rideSessionKeeper.refresh()
                true
            }
            is EndDalriTecException -> {
                val shortErrorCode = exception.backendException.errorCode
                val shortName = exception.shortName
                mutableUiState.update {
                    it.copy(
                        dialogState = errorToDialogState(
                            shortErrorCode,
                            shortName
                        ),
                        groupRidesVehicleIdsInProgress = it.groupRidesVehicleIdsInProgress.minusElement(
                            exception.shortName
                        )
                    )
                }
                rideSessionKeeper.refresh()
                true
            }
            is EndAllGroupRidesException -> {
                // The error code and vehicle name are found only in a `GroupEndAllError` that is
                // the cause of a `BackendOtherException`. Any other shape gives `GenericError`.
                val cause = (exception.backendException as? BackendOtherException)?.cause
                val uiError = (cause as? GroupEndAllError)?.let {
                    errorToDialogState(
                        it.errorCode,
                        it.shortName,
                    )
                } ?: DialogState.GenericError
                mutableUiState.update {
                    it.copy(
                        dialogState = uiError,
                        isEndAllInProgress = false,
                    )
                }
                rideSessionKeeper.refresh()
                true
            }
            is PreCheckException -> {
                val data = exception.backendException
                val oysterDocument = data.errorDialog
                // A server-supplied dialog document takes precedence over mapping by error code.
                if (oysterDocument != null) {
                    mutableUiState.update {
                        it.copy(dialogState = DialogState.OysterError(oysterDocument))
                    }
                } else {
                    if (data.errorCode == "ErrPendingDocumentValidation") {
                        // The pending document validation case shows no dialog. The prerequisites
                        // checker is dismissed, and an effect is sent instead.
                        ridePrerequisitesChecker.dismiss()
                        // `handleError` is not a suspend function, but `emit` is. So the effect is
                        // sent from a new coroutine.
                        launch {
                            effectEvents.emit(UiEffect.ShowPendingDocumentValidation)
                        }
                    } else {
                        mutableUiState.update {
                            it.copy(
                                dialogState = when (data.errorCode) {
                                    "ErrZoneAsleep" -> DialogState.NoServiceError
                                    "ErrVehicleStatusBounty" -> DialogState.NotAvailableError
                                    "ErrVehicleStatusRiding" -> DialogState.NotAvailableError
                                    "ErrVehicleNotAvailable" -> DialogState.NotAvailableError
                                    "ErrVehicleTooFar" -> DialogState.VehicleTooFarError
                                    "ErrVehicleNotFound" -> DialogState.NotFoundError
                                    "ErrInvalidShortID" -> DialogState.NotFoundError
                                    "ErrMissingShortID" -> DialogState.NotFoundError
                                    "ErrMaxGroupSizeReached" -> DialogState.MaxGroupSizeReached
                                    "ErrPaymentMethodNotSupported" -> DialogState.PaymentMethodNotSupported
                                    "ErrScooterAllowedForHostOnly" -> DialogState.ErrScooterAllowedForHostOnly

                                    else -> DialogState.GenericError
                                }
                            )
                        }
                    }
                }
                // The ride is ended after each pre-check failure, whichever dialog or effect was
                // chosen above.
                rideFlow.endRide()
                true
            }
            is RideFlowException.CheckingForPreAuthorizationFailed -> {
                mutableUiState.update {
                    it.copy(
                        dialogState = DialogState.PreAuthError(
                            exception.source.scopedErrorCode == "ErrPaymentMethodNotEligibleInTerritory"
                        ),
                        isUnlockingPreCheckVehicle = false
                    )
                }
                true
            }
            // This branch matches by equality with the single `PricePromiseTokenExpired` value. It
            // is not a type check.
            RideFlowException.PricePromiseTokenExpired -> {
                mutableUiState.update {
                    it.copy(dialogState = DialogState.SessionExpiredError)
                }
                true
            }
            else -> false
        }
    }

    /**
     * Maps an end-ride error code to a dialog, naming the vehicle when the dialog needs it. For
     * example, `ErrOutsideOfOpsArea` with a given short name gives `OutsideDedicatedArea` for that
     * name. A null code or an unlisted code gives `GenericError`.
     */
    private fun errorToDialogState(
        errorCode: String?,
        shortName: String,
    ) = when (errorCode) {
        // A null code counts as an unknown error. No name is attached to the dialog.
        null -> { DialogState.GenericError }
        "ErrParkingSpotFull" -> DialogState.ParkingSpotFull(shortName)
        "ErrOutsideDedicatedArea", "ErrOutsideOfOpsArea" -> DialogState.OutsideDedicatedArea(
            shortName
        )

        "ErrRidingIsProhibitedHere", "ErrInsideNoParkingArea" -> DialogState.InsideNoParkingArea(
            shortName
        )

        "ErrEbikeIsNotUpright", "ErrVehicleIsNotUpright" -> DialogState.VehicleIsNotUpright(
            shortName
        )

        "ErrVehicleNotStandingStill" -> DialogState.VehicleNotStandingStill(shortName)
        "ErrInsideSoftNoParkingArea" -> DialogState.InsideSoftNoParkingArea(shortName)
        else -> DialogState.GenericError
    }

    // ERRORS
    //////////////////////////////////////////

    data class State(
        val preCheckInfo: PreCheckInfo? = null,
        val groupRides: List<DalriTecInfo> = emptyList(),
        val dialogState: DialogState = DialogState.Idle,
        val isUnlockingPreCheckVehicle: Boolean = false,
        val isEndAllInProgress: Boolean = false,
        val groupRidesVehicleIdsInProgress: List<String> = listOf(),
        val paymentAttemptId: String? = null,
        val maxGroupSize: Int = 5,
        val zoneId: String? = null,
        val isEbikeOnlyForDalriTec: Boolean = false,
        val isServiceAvailable: Boolean = true,
    ) {

        /**
         * Holds the vehicle that was checked but not yet started. `unlockPreCheckVehicle` and
         * `onTCPAccepted` do nothing while this is null.
         */
        data class PreCheckInfo(
            val shortName: String,
            val vehicleType: VehicleType,
            val batteryLevel: Int,
            val pricePromise: PricePromise,
            val source: BindingAttempt.BindingSource,
            val requireChildSeatSafetyConfirmation: Boolean?,
            val catchTheHelmet: CatchTheHelmetGameParams?,
        )

        /**
         * One ride in the group. `rideDurationMs` is in milliseconds. `isSolo` decides whether
         * `closeIfNoActiveRides` resets the ride flow.
         */
        data class DalriTecInfo(
            val isSolo: Boolean,
            val isHost: Boolean,
            val shortName: String,
            val vehicleType: VehicleType,
            val isLocked: Boolean,
            val rideDurationMs: Long,
            val rideId: String,
            val vehicleId: String,
            val location: LatLng,
        )
    }

    /**
     * `handleError` turns this into the `NoLocationProvided` dialog.
     */
    object NoLocationProvidedException : Exception()

    /**
     * The dialog the screen shows. `Idle` is the default. The variants that carry `vehicleName`
     * get a short name through `errorToDialogState`.
     */
    sealed class DialogState {
        data object Idle : DialogState()
        data object ConfirmEndAll : DialogState()
        data object GenericError : DialogState()
        data object NoLocationProvided : DialogState()
        data object UserIsBlockedError : DialogState()
        data object VehicleTooFarError : DialogState()
        data object VehicleHasHubLockError : DialogState()
        data object VehicleIsNotAvailableError : DialogState()
        data object PaymentMethodError : DialogState()
        data object PaymentMethodNotSupported : DialogState()
        data object UnlockFailedError : DialogState()
        data object NotAvailableError : DialogState()
        data object NoServiceError : DialogState()
        data object NotFoundError : DialogState()
        data object MaxGroupSizeReached : DialogState()
        data object SessionExpiredError : DialogState()
        data object ErrScooterAllowedForHostOnly : DialogState()
        data class OutsideDedicatedArea(val vehicleName: String) : DialogState()
        data class InsideNoParkingArea(val vehicleName: String) : DialogState()
        data class InsideSoftNoParkingArea(val vehicleName: String) : DialogState()
        data class VehicleNotStandingStill(val vehicleName: String) : DialogState()
        data class VehicleIsNotUpright(val vehicleName: String) : DialogState()
        data class ParkingSpotFull(val vehicleName: String) : DialogState()
        data class OysterError(val document: ThemedColorHolder) : DialogState()
        data class PreAuthError(val shouldUpdatePaymentMethod: Boolean) : DialogState()
        data object UnavailableVehicleAlternateSuggestion : DialogState()
        data object ReservedVehicleAlternateSuggestion : DialogState()
    }

    /**
     * One-off actions for the screen, delivered through `effects` and not kept in state. The two
     * payment navigation effects carry the same id that is stored as `paymentAttemptId`.
     */
    sealed class UiEffect {
        data object Idle : UiEffect()
        object Dismissed : UiEffect()
        data class OpenCamera(
            val rideId: String,
            val vehicleType: VehicleType,
            val vehicleShortName: String,
            val parkingMode: ParkingMode?,
            val allowSkip: Boolean,
            val parkingPhotoUploadUrl: URL,
        ) : UiEffect()
        data object NavigateToPaymentMethods : UiEffect()
        data class NavigateToPendingPayments(val requestId: String) : UiEffect()
        data class NavigateToPreAuthorizationPayment(val requestId: String) : UiEffect()
        object ShowPendingDocumentValidation : UiEffect()
        object ShowPaymentSuccess : UiEffect()
        object ShowChildSeatSafetyConfirmation : UiEffect()
        data class NavigateToReactionGame(
            val gameParams: CatchTheHelmetGameParams,
            val gameId: String,
            val zoneId: String,
        ) : UiEffect()
    }

    /**
     * Each wrapper exception below tells `handleError` which operation failed. The wrapped backend
     * error then supplies the error code.
     */
    data class AddVehicleToDalriTecException(
        val backendException: BackendException
    ) : Exception()

    data class PreCheckException(
        val backendException: BackendException
    ) : Exception()

    /**
     * `shortName` names the vehicle to remove from `groupRidesVehicleIdsInProgress` when resuming
     * fails.
     */
    data class ResumeDalriTecException(
        val backendException: BackendException,
        val shortName: String,
    ) : Exception()

    data class EndDalriTecException(
        val backendException: BackendException,
        val shortName: String,
    ) : Exception()

    /**
     * The detailed cause is read from the wrapped exception's `cause` when it is a
     * `GroupEndAllError`.
     */
    data class EndAllGroupRidesException(
        val backendException: BackendException
    ) : Exception()
}
