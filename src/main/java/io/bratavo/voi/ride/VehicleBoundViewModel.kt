/*
 * Drives the screen shown after a vehicle is bound to the user, from the pre-ride checks through
 * to creating the ride session. A ReducerStore merges the ride flow, payments, pending payments, a
 * countdown timer, credits and other sources into one RideUiState. Its callback resumes or cancels
 * the ride flow when that state asks for it. doStartRide runs the whole start sequence in one
 * coroutine: helmet selfie, pending payments, pre-authorization, reaction game and the DorleNex
 * screen. Each step can emit a navigation ViewEffect and suspend on a pre-locked Mutex before the
 * session is created or fetched. Backend errors become RideFlowException values, which
 * handleException maps to view effects while resetting the loading flags.
 */
package io.bratavo.voi.ride

import accident.AccidentDetectionManager
import actions.Actions
import analytics.AnalyticsEventDispatcher
import analytics.HelmetSelfieStartedEvent
import analytics.ReactionGameStartedEvent
import analytics.RideStartRequestedEvent
import analytics.RideStartedEvent
import analytics.ScreenActionEvent
import analytics.ScreenName
import analytics.ScreenViewedEvent
import analytics.StartRideTappedEvent
import androidx.lifecycle.MutableLiveData
import common.isTrue
import core.BackendErrorResourceProvider
import core.LoggingParamsFactory
import core.backendErrorCode
import credits.CreditsKeeper
import errors.ErrorsDispatcher
import extensions.getOrNull
import extensions.getOrThrow
import extensions.map
import extensions.update
import geo.GeoData
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.ErrorBodyParsingException
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.voi.backend.VoiBackend
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.onboarding.OnboardingType
import io.bratavo.voi.pendingPayments.PendingPaymentsKeeper
import java.net.URL
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import lists.ListDelegate
import location.LocationProvider
import location.UserLocation
import result.Outcome
import payment.PaymentDeviceDataTokenKeeper
import payment.PaymentManager
import resources.MoneyAmount
import app.resources.ResourceProvider
import dorlenex.DorleNexConfig
import dorlenex.DorleNexType
import rides.GeneralErrorViewHandler
import rides.PreRideInfo
import rides.PriceComponent
import rides.PricePromise
import rides.PricePromiseType
import rides.ReactionGameParams
import rides.RideSession
import app.user.UserSettings
import store.ReducerStore
import time.ServerTimeDiff
import timing.createCountdownTimer
import ui.ErrorViewHandler
import ui.PaymentMethodView
import ui.Resource
import ui.createStore
import util.Clock
import util.EventLiveData
import util.SpannableUtils
import vehicles.Vehicle
import vehicles.VehicleType
import vehicles.VehiclesKeeper
import app.scope.ScopedViewModel as BaseViewModel
import solvaren.SolvaRenKeeper
import vouchers.RideVoucher
import vouchers.VouchersKeeper

/**
 * launch is called without a receiver throughout, so the coroutine scope comes from the base
 * class, which is built from uiCoroutineContext.
 */
class VehicleBoundViewModel(
    private val geoData: GeoData,
    internal val rideFlow: RideFlow,
    private val rideSessionKeeper: RideSessionKeeper,
    internal val analyticsEventDispatcher: AnalyticsEventDispatcher,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val locationProvider: LocationProvider,
    private val pendingPaymentsKeeper: PendingPaymentsKeeper,
    internal val resourceProvider: ResourceProvider,
    internal val backendErrorResourceProvider: BackendErrorResourceProvider,
    internal val backend: VoiBackend,
    private val paymentManager: PaymentManager,
    private val errorsDispatcher: ErrorsDispatcher,
    private val vouchersKeeper: VouchersKeeper,
    private val solvaRenKeeper: SolvaRenKeeper,
    private val creditsKeeper: CreditsKeeper,
    private val spannableUtils: SpannableUtils,
    private val clock: Clock,
    private val serverTimeDiff: ServerTimeDiff,
    internal val vehiclesKeeper: VehiclesKeeper,
    private val userSettings: UserSettings,
    internal val accidentDetectionManager: AccidentDetectionManager,
    uiCoroutineContext: CoroutineContext,
    private val actions: Actions,
    private val paymentDeviceDataTokenKeeper: PaymentDeviceDataTokenKeeper,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * One-shot instructions for the view, written to viewEffects. Most are navigation, and several
     * are paired in doStartRide with a suspension on one of the locks below.
     */
    sealed class ViewEffect {
        object NavigateToPaymentMethods : ViewEffect()
        data class NavigateToHelmetSelfie(val uploadUrl: URL, val photoCapturingSessionId: String) : ViewEffect()
        data class NavigateToPendingPayments(val requestId: String) : ViewEffect()
        data class NavigateToPreAuthorizationPayment(val requestId: String) : ViewEffect()
        data class NavigateToReactionGame(val gameParams: ReactionGameParams, val gameId: String) : ViewEffect()
        object NavigateToRideEnd : ViewEffect()
        object NavigateToRideHistory : ViewEffect()
        object NavigateToRideSummary : ViewEffect()
        object NavigateToSupport : ViewEffect()
        object NavigateToVehicleMap : ViewEffect()
        data class OpenDorleNexScreen(
            val sessionId: String?,
            val dorleNexConfig: DorleNexConfig?
        ) : ViewEffect()
        data class OpenVoiOnboarding(val type: OnboardingType) : ViewEffect()
        object NavigateToHome : ViewEffect()
        object NavigateToLockScreen : ViewEffect()
        object ShowBookingCancelled : ViewEffect()
        data class ShowGeneralError(val errorViewHandler: ErrorViewHandler) : ViewEffect()
        object ShowPaymentIssue : ViewEffect()
        object ShowVehicleIntro : ViewEffect()
        data class ShowToast(val title: String, val message: String) : ViewEffect()
        object ShowUserBlocked : ViewEffect()
        object Idle : ViewEffect()
        object ShowVehicleNotAvailable : ViewEffect()
        /**
         * Carries the manager together with the ride id, so whoever observes the effect can start
         * detection for that ride.
         */
        data class StartDetectingAccident(
            val rideId: String,
            val accidentDetectionManager: AccidentDetectionManager
        ) : ViewEffect()
        data class UpdateUiStateAsBound(val sessionId: String, val zoneId: String) : ViewEffect()
    }

    /**
     * Holds the latest fetched config together with a flag that lets the screen open automatically
     * at most once per fetched config.
     */
    data class DorleNexState(
        val dorleNexConfigFetchingResult: Resource<DorleNexConfig>,
        val hasAutoOpenedDorleNexScreen: Boolean,
    ) {

        /**
         * Initial value of dorleNexState: nothing fetched yet and not auto-opened.
         */
        constructor() : this(
            dorleNexConfigFetchingResult = Resource.Idle,
            hasAutoOpenedDorleNexScreen = false,
        )
    }

    /**
     * Immutable snapshot reduced from every bound source. Every field has a default, so the store
     * can start from RideUiState().
     */
    data class RideUiState(
        val scanAttemptId: String? = null,
        val lastBoundVehicle: Vehicle? = null,
        val pricePromise: PricePromise? = null,
        val priceComponents: List<PriceComponent> = emptyList(),
        val preRideReservation: PreRideReservation? = null,
        val paymentAttemptId: String? = null,
        val isStartingRide: Boolean = false,
        val isCancellingBooking: Boolean = false,
        val paymentMethodView: PaymentMethodView? = null,
        val prerideInfo: PreRideInfo = PreRideInfo(),
        val rideVoucher: RideVoucher = RideVoucher.None,
        val bookingExpiry: Long? = null,
        val bookingTimeLeft: Long? = null,
        val bookingTotalTimeMin: Int? = null,
        val timerWentOff: Boolean = false,
        val availableRideVouchersCount: Int = 0,
        val ridePlanStatus: SolvaRenKeeper.RidePlanStatus? = null,
        val refreshNeeded: Boolean = false,
        val creditsAmount: MoneyAmount? = null,
    ) {
        /**
         * Only the scan attempt id decides whether a ride session exists; no other field is
         * consulted.
         */
        val hasRideSession get() = scanAttemptId != null
        /**
         * Guards start and cancel. For example, isStartingRide true with no scanAttemptId still
         * gives false.
         */
        fun isRideActionInProgress() = hasRideSession && (isStartingRide || isCancellingBooking)
    }

    /**
     * Cleared before each suspension in the start sequence, so loading is off while the user is on
     * another screen. It is set again by the check functions and by session creation.
     */
    internal val isLoading = MutableLiveData<Boolean>()
    /**
     * Written here only by handleException, which resets it after a failed booking cancellation.
     */
    private val isBookingCancelling = MutableLiveData<Boolean>()
    private val selectedIndex = MutableLiveData<Int>()
    /**
     * Set just before navigating to pending payments or pre-authorization, so the store records
     * which session the detour belongs to.
     */
    private val currentSessionId = MutableLiveData<String>()
    private val dismissEvent = MutableLiveData<Unit>()
    private val cancelEvent = MutableLiveData<Unit>()
    private val resumeEvent = MutableLiveData<Unit>()
    private val dorleNexState = MutableLiveData(DorleNexState())

    // Created locked, so lock() suspends the ride start until the lock is released elsewhere.
    private val scooterPairedLock = Mutex(locked = true)
    /**
     * Each of these gates one detour of doStartRide: pre-authorization payment, reaction game,
     * helmet selfie and the DorleNex screen. The coroutine stays suspended on lock() until that
     * mutex is unlocked.
     */
    private val preAuthorizationLock = Mutex(locked = true)
    private val reactionGameLock = Mutex(locked = true)
    private val helmetSelfieLock = Mutex(locked = true)
    private val dorleNexLock = Mutex(locked = true)

    /**
     * Holds the running start sequence. Cancelling it also ends a wait inside lock(), because
     * Mutex.lock is cancellable.
     */
    private var startRideJob: Job? = null
    /**
     * Cancelled before every new fetch, so only the latest zone's result can be written to
     * dorleNexState.
     */
    private var fetchDorleNexJob: Job? = null

    private val priceComponentsList = ListDelegate<PriceComponent>(
        { this@VehicleBoundViewModel },
        PriceComponent::key,
        { old, new -> old == new },
    )

    /**
     * Bound into the store through TimerUpdateAction; its expiry shows up as timerWentOff in the
     * state.
     */
    private val timer = createCountdownTimer(clock)

    /**
     * Each bind attaches one source to the update action that reduces it into RideUiState.
     */
    internal val state = ReducerStore(RideUiState()) {
        bind(rideFlow.state, null, StateUpdateAction(this@VehicleBoundViewModel))
        bind(dismissEvent, null, DismissUpdateAction)
        bind(cancelEvent, null, CancelUpdateAction)
        bind(selectedIndex, null, IndexUpdateAction)
        bind(isLoading, null, LoadingUpdateAction)
        bind(isBookingCancelling, null, BookingUpdateAction)
        bind(currentSessionId, null, SessionUpdateAction)
        bind(paymentManager.observe(), null, PaymentUpdateAction(this@VehicleBoundViewModel))
        bind(pendingPaymentsKeeper.observe(), null, PendingUpdateAction(this@VehicleBoundViewModel))
        bind(timer, null, TimerUpdateAction(this@VehicleBoundViewModel))
        bind(solvaRenKeeper.observe(), null, SolvaRenUpdateAction)
        bind(creditsKeeper.observe().map(CreditsMapper), null, CreditsUpdateAction)
        bind(resumeEvent, null, ResumeUpdateAction)
        bind(geoData.observe(), null, GeoUpdateAction)
    }.createStore { uiState ->
        if (uiState.refreshNeeded) resumeRideFlow()
        // Runs on every new state: an expired booking timer cancels the ride flow, and a refresh
        // request, checked on the line above, resumes it.
        if (uiState.timerWentOff) rideFlow.cancel()
    }

    /**
     * The inner EventLiveData turns each ride-started action into StartDetectingAccident. The
     * outer one is also written directly by every other emission in this class.
     */
    val viewEffects: EventLiveData<ViewEffect> = EventLiveData(
        EventLiveData<ViewEffect>(null).apply {
            addSource(actions.rideStarted().observe()) { action ->
                value = ViewEffect.StartDetectingAccident(action.rideId, accidentDetectionManager)
            }
            addSource(actions.rideEnded().observe()) { }
        }
    )

    /**
     * Reduces to: a session exists and bookingTimeLeft is still null. A session with any non-null
     * time left gives false.
     */
    fun isBookingActive(): Boolean {
        return getRideUiState().hasRideSession &&
            !(getRideUiState().let { it.hasRideSession && it.bookingTimeLeft != null })
    }

    /**
     * Skips cancelling while a start or cancellation is already running, so leaving the screen
     * does not abort a start in progress.
     */
    fun cancelRideIfNotStarted() {
        if (isBookingActive() && !getRideUiState().isRideActionInProgress()) {
            rideFlow.cancel()
        }
    }

    /**
     * forceStartIfPossible makes an optional helmet selfie behave as required. The method returns
     * silently when a ride action is running or no scan attempt exists, but throws when the bound
     * vehicle or the price promise token is missing.
     */
    fun doStartRide(forceStartIfPossible: Boolean) {
        val viewState = getRideUiState()
        if (viewState.isRideActionInProgress()) return

        val vehicle = checkNotNull(viewState.lastBoundVehicle) { "Cannot start the ride because bounded vehicle is null." }
        val sessionId = viewState.scanAttemptId ?: return
        val pricePromiseToken = viewState.pricePromise?.token
            ?: throw IllegalStateException("Cannot start the ride because pricePromiseToken is null.")

        // Any earlier start sequence is cancelled first, including one suspended on a lock, so
        // only one sequence runs at a time.
        startRideJob?.cancel()
        startRideJob = launch {
            analyticsEventDispatcher.dispatch(StartRideTappedEvent(sessionId))
            val prerideInfo = viewState.prerideInfo
            // The selfie step runs only when it is configured, not yet completed, and either
            // mandatory or forced. An optional selfie with forceStartIfPossible false is skipped.
            val helmetSelfie = prerideInfo.requirements.helmetSelfie
                ?.takeIf { (it.isMandatory || forceStartIfPossible) && !prerideInfo.helmetSelfieCompleted }
            if (helmetSelfie != null) {
                // A fresh id per attempt links the analytics event to the selfie screen it opens.
                val photoCapturingSessionId = UUID.randomUUID().toString()
                analyticsEventDispatcher.dispatch(HelmetSelfieStartedEvent(sessionId, photoCapturingSessionId))
                viewEffects.value = ViewEffect.NavigateToHelmetSelfie(helmetSelfie.uploadUrl, photoCapturingSessionId)
                setLoading(false)
                helmetSelfieLock.lock()
            }

            // Order matters: pending payments are settled before pre-authorization, and both come
            // before the reaction game, the DorleNex screen and session creation. Each check turns
            // loading on and may suspend.
            checkPendingPaymentsAndNavigate(sessionId)
            checkPreAuthorizationAndNavigate(sessionId, pricePromiseToken, vehicle.zoneId)

            val zoneId = vehicle.zoneId
            // Unlike the selfie, the reaction game has no mandatory flag here; it runs whenever
            // its params are present.
            val reactionGameParams = prerideInfo.requirements.reactionGame
            if (reactionGameParams != null) {
                val reactionGameId = UUID.randomUUID().toString()
                analyticsEventDispatcher.dispatch(ReactionGameStartedEvent(sessionId, reactionGameId, zoneId))
                viewEffects.value = ViewEffect.NavigateToReactionGame(
                    gameParams = reactionGameParams,
                    gameId = reactionGameId,
                )
                setLoading(false)
                reactionGameLock.lock()
            }

            showDorleNexScreenIfNeeded()
            analyticsEventDispatcher.dispatch(RideStartRequestedEvent(sessionId, vehicle))

            val location = locationProvider.getCurrentLocation(false, false)
            // A failed creation throws out of the coroutine here, so the intro, RideStartedEvent
            // and the deposit toast are skipped. handleException is where RideFlowException values
            // become view effects.
            val rideSession = awaitPriceAndCreateSession(sessionId, vehicle, pricePromiseToken, location)

            if (vehicle.hasIntro && !userSettings.hasSeenVehicleIntro()) {
                viewEffects.value = ViewEffect.ShowVehicleIntro
            }
            analyticsEventDispatcher.dispatch(RideStartedEvent(sessionId, location, rideSession.id, vehicle.isElectric()))
            // Only a DEPOSIT reservation counts. TICKET, UNKNOWN and no reservation all give
            // false.
            val isDeposit = when (viewState.preRideReservation?.type) {
                null, PreRideReservation.Type.TICKET -> false
                PreRideReservation.Type.DEPOSIT -> true
                PreRideReservation.Type.UNKNOWN -> false
            }
            // The toast needs both a deposit reservation and either a free reservation or a
            // period-pass price promise.
            if (isDeposit && isFreeOrPeriodPass(viewState)) {
                viewEffects.value = ViewEffect.ShowToast(
                    resourceProvider.getString(2132085794),
                    resourceProvider.getText(2132085946),
                )
            }
            setLoading(false)
        }
    }

    /**
     * Opens the screen only when a config was fetched successfully and not yet auto-opened, the
     * bound vehicle is a scooter, and ridesCount is 0 with either a BEGINNER default mode or a
     * suggested mode. For example, ridesCount 0 with a non-BEGINNER default and no suggestion
     * opens nothing.
     */
    private suspend fun showDorleNexScreenIfNeeded() {
        val dorleNexConfig = dorleNexState.value
            ?.takeIf { !it.hasAutoOpenedDorleNexScreen }
            ?.dorleNexConfigFetchingResult
            ?.dataOrNull()
            ?.takeIf { getRideUiState().lastBoundVehicle?.type == VehicleType.SCOOTER }
            ?.takeIf {
                (it.ridesCount == 0 && it.defaultMode == DorleNexType.BEGINNER) ||
                    (it.ridesCount == 0 && it.suggestion?.mode != null)
            }
        if (dorleNexConfig != null) {
            viewEffects.value = ViewEffect.OpenDorleNexScreen(
                sessionId = state.value?.scanAttemptId,
                dorleNexConfig = dorleNexConfig,
            )
            // Marked before suspending, so a later start attempt with the same config does not
            // open the screen again.
            dorleNexState.update(null, MarkDorleNexAutoOpened)
            setLoading(false)
            dorleNexLock.lock()
        }
    }

    private suspend fun awaitPriceAndCreateSession(
        sessionId: String,
        vehicle: Vehicle,
        pricePromiseToken: String,
        location: UserLocation?,
    ): RideSession {
        // Loading is switched back on after the detours, since each of them cleared it.
        setLoading(true)
        return doCreateOrFetchRideSession(sessionId, vehicle, pricePromiseToken, location).getOrThrow()
    }

    /**
     * Maps backend errors by code: the two blocked codes to UserIsBlocked, the debt and payment
     * codes to PaymentIssueException, ErrVehicleNotAvailable to VehicleIsNotAvailableException,
     * and ErrActiveRide to fetching the existing session. Any other HTTP 412, or a 412 whose body
     * could not be parsed, also falls back to that fetch. Everything else becomes
     * FallbackStartRideException wrapping the error.
     */
    suspend fun doCreateOrFetchRideSession(
        sessionId: String,
        vehicle: Vehicle,
        pricePromiseToken: String,
        location: UserLocation?,
    ): Outcome<RideSession, RideFlowException> = try {
        when (val result = rideSessionKeeper.createOrFetch(sessionId, vehicle, pricePromiseToken, location)) {
            is Outcome.Success -> Outcome.Success(result.value)
            is Outcome.Failure -> when (val error = result.error) {
                is HttpErrorResponse -> when (backendErrorCode(error)) {
                    "ErrBlocked", "ErrPaymentMethodBlocked" -> Outcome.failure(RideFlowException.UserIsBlocked)
                    "ErrCustomerDebtTooHigh", "ErrPayment" -> Outcome.failure(RideFlowException.PaymentIssueException)
                    "ErrActiveRide" -> fetchRideSessionInfoIfAlreadyOnTheRide(sessionId)
                    "ErrVehicleNotAvailable" -> Outcome.failure(RideFlowException.VehicleIsNotAvailableException)
                    else -> if (error.code == 412) {
                        fetchRideSessionInfoIfAlreadyOnTheRide(sessionId)
                    } else {
                        Outcome.failure(RideFlowException.FallbackStartRideException(error))
                    }
                }
                is ErrorBodyParsingException -> if (error.code == 412) {
                    fetchRideSessionInfoIfAlreadyOnTheRide(sessionId)
                } else {
                    Outcome.failure(RideFlowException.FallbackStartRideException(error))
                }
                else -> Outcome.failure(RideFlowException.FallbackStartRideException(error))
            }
        }
    } catch (e: Throwable) {
        // Only RideFlowException values thrown inside become a failure; any other throwable
        // propagates to the caller.
        if (e is RideFlowException) Outcome.failure(e) else throw e
    }

    /**
     * Used when the backend reports that a ride is already active. It fetches the session for the
     * scan attempt and succeeds only if the response contains a session.
     */
    suspend fun fetchRideSessionInfoIfAlreadyOnTheRide(sessionId: String): Outcome<RideSession, RideFlowException> {
        val logging = loggingParamsFactory.create(
            "VehicleBoundViewModel",
            "FETCH_RIDE_SESSION_AS_CREATION_FALLBACK",
            mapOf("sessionId" to sessionId),
        )
        val result = rideSessionKeeper.fetchRideSession(sessionId, logging)
        val fetchResult = try {
            when (result) {
                is Outcome.Success -> Outcome.Success(result.value)
                is Outcome.Failure -> Outcome.failure(RideFlowException.FallbackStartRideException(result.error))
            }
        } catch (e: Throwable) {
            // Only this exception type is turned into a failure here; anything else thrown inside
            // propagates.
            if (e is RideFlowException.FallbackStartRideException) Outcome.failure(e) else throw e
        }
        return try {
            when (fetchResult) {
                is Outcome.Success -> {
                    // A successful fetch with no session is still a failure, reported as
                    // FallbackStartRideException around a BackendOtherException.
                    val rideSession = fetchResult.value.session
                    if (rideSession != null) {
                        Outcome.Success(rideSession)
                    } else {
                        Outcome.failure(
                            RideFlowException.FallbackStartRideException(
                                BackendOtherException(
                                    IllegalStateException("No ride session fetched, despite expected that user is on the ride")
                                )
                            )
                        )
                    }
                }
                is Outcome.Failure -> Outcome.failure(fetchResult.error)
            }
        } catch (e: Throwable) {
            if (e is RideFlowException.FallbackStartRideException) Outcome.failure(e) else throw e
        }
    }

    /**
     * When there are no pending payments, loading stays on and the sequence continues. Otherwise
     * the session is recorded, the view navigates, and the coroutine suspends on
     * scooterPairedLock.
     */
    private suspend fun checkPendingPaymentsAndNavigate(sessionId: String) {
        setLoading(true)
        val logging = loggingParamsFactory.create(
            "VehicleBoundViewModel",
            "GET_PENDING_PAYMENTS",
            mapOf("sessionId" to sessionId),
        )
        if (pendingPaymentsKeeper.hasPendingPayments(logging)) {
            currentSessionId.setValue(sessionId)
            analyticsEventDispatcher.dispatch(ScreenViewedEvent(ScreenName.SCOOTER_PAIRED_CARD))
            viewEffects.value = ViewEffect.NavigateToPendingPayments(sessionId)
            setLoading(false)
            scooterPairedLock.lock()
        }
    }

    private suspend fun checkPreAuthorizationAndNavigate(sessionId: String, pricePromiseToken: String, zoneId: String) {
        setLoading(true)
        val logging = loggingParamsFactory.create(
            "VehicleBoundViewModel",
            "GET_PRE_AUTHORIZE_DATA",
            mapOf("sessionId" to sessionId, "zone_id" to zoneId),
        )
        // The current payment device token, which may be null, is sent along with the zone and
        // price promise token.
        val paymentDeviceDataToken = paymentDeviceDataTokenKeeper.currentToken()?.value
        val result = pendingPaymentsKeeper.checkPreAuthorization(logging, zoneId, pricePromiseToken, paymentDeviceDataToken)
        val preAuthorizationResult = try {
            when (result) {
                is Outcome.Success -> Outcome.Success(result.value)
                is Outcome.Failure -> Outcome.failure(RideFlowException.CheckingForPreAuthorizationFailed(result.error))
            }
        } catch (e: Throwable) {
            if (e is RideFlowException.CheckingForPreAuthorizationFailed) Outcome.failure(e) else throw e
        }
        // A true result means a pre-authorization payment is needed before continuing, so the
        // sequence detours and waits on preAuthorizationLock.
        if (preAuthorizationResult.get()) {
            currentSessionId.setValue(sessionId)
            viewEffects.value = ViewEffect.NavigateToPreAuthorizationPayment(sessionId)
            setLoading(false)
            preAuthorizationLock.lock()
        }
    }

    private fun setLoading(state: Boolean) = isLoading.setValue(state)

    /**
     * Returns false for anything that is not a RideFlowException, leaving it unhandled by this
     * method. Every RideFlowException becomes exactly one view effect, and true is returned.
     */
    override fun handleException(exception: Throwable): Boolean {
        val rideFlowException = exception as? RideFlowException ?: return false
        val viewEffect = when (rideFlowException) {
            RideFlowException.UserIsBlocked -> ViewEffect.ShowUserBlocked
            RideFlowException.VehicleIsNotAvailableException -> ViewEffect.ShowVehicleNotAvailable
            RideFlowException.PaymentIssueException -> ViewEffect.ShowPaymentIssue
            is RideFlowException.CheckingForPreAuthorizationFailed -> {
                val error = rideFlowException.error
                val errorAction: Pair<String?, () -> Unit> =
                    if (backendErrorCode(error) == "ErrPaymentMethodNotEligibleInTerritory") {
                        resourceProvider.getString(2132086656) to {
                            analyticsEventDispatcher.dispatch(ScreenActionEvent(ScreenName.SCOOTER_PAIRED_CARD))
                            viewEffects.value = ViewEffect.NavigateToPaymentMethods
                        }
                    } else {
                        null to {}
                    }
                ViewEffect.ShowGeneralError(
                    GeneralErrorViewHandler(
                        errorAction.first,
                        this,
                        error,
                        BackendErrorResourceProvider.ErrorContext.PRE_AUTHORIZE,
                        errorAction.second,
                    )
                )
            }
            is RideFlowException.FallbackStartRideException -> ViewEffect.ShowGeneralError(
                GeneralErrorViewHandler(null, this, rideFlowException.error, null, {})
            )
            is RideFlowException.BookingCancellationException -> ViewEffect.ShowBookingCancelled
            else -> {
                errorsDispatcher.dispatch(NonFatalError.UnexpectedStartRideError(exception))
                ViewEffect.ShowGeneralError(GeneralErrorViewHandler(null, this, null, null, {}))
            }
        }
        viewEffects.value = viewEffect
        // A failed booking cancellation clears the cancelling flag; every other error clears
        // loading instead.
        if (rideFlowException is RideFlowException.BookingCancellationException) {
            isBookingCancelling.setValue(false)
        } else {
            setLoading(false)
        }
        return true
    }

    /**
     * A null zone launches nothing and reports a non-fatal MissingZoneId error. A non-null zone
     * replaces any fetch still in progress.
     */
    fun fetchDorleNexConfig(zoneId: String?) {
        fetchDorleNexJob?.cancel()
        if (zoneId != null) {
            fetchDorleNexJob = launch {
                val dorleNexConfig = backend.getDorleNexConfig(zoneId, null).getOrNull()
                if (dorleNexConfig != null) {
                    // A successful fetch replaces the whole state and resets the auto-open flag,
                    // so a new config can open the screen again. A failed fetch leaves the earlier
                    // state untouched.
                    dorleNexState.update(null) {
                        DorleNexState(
                            dorleNexConfigFetchingResult = Resource.Success(dorleNexConfig),
                            hasAutoOpenedDorleNexScreen = false
                        )
                    }
                }
            }
        } else {
            errorsDispatcher.dispatch(NonFatalError.MissingZoneId(NonFatalError.Feature.RIDE_MODE_FETCH))
        }
    }

    /**
     * Does nothing without a session. Otherwise it signals resumeEvent to the store.
     */
    fun resumeRideFlow() {
        if (state.value?.hasRideSession.isTrue()) {
            resumeEvent.setValue(Unit)
            (rideFlow.state.value as? RideState.Active)?.let {
                val request = it.request
                rideFlow.resume(request.vehicleInfo, state.value?.prerideInfo, request.scanOrigin)
            }
        }
    }

    /**
     * Throws instead of returning null, so callers assume the store always holds a value.
     */
    fun getRideUiState(): RideUiState {
        return checkNotNull(state.value) { "state value should not be null" }
    }

    /**
     * A null state counts as not cancelling and falls through to the second resource.
     */
    fun getActionTitle(rideUiState: RideUiState?): String =
        resourceProvider.getString(if (rideUiState?.isCancellingBooking.isTrue()) 2132082892 else 2132082889)

    /**
     * Starting a ride takes priority. Otherwise a reaction game requirement appends a question
     * mark to the same text the last branch returns.
     */
    fun getPriceLabel(rideUiState: RideUiState?): String =
        if (rideUiState?.isStartingRide.isTrue()) {
            resourceProvider.getText(2132086654)
        } else if (rideUiState?.prerideInfo?.requirements?.reactionGame != null) {
            resourceProvider.getText(2132086646) + "?"
        } else {
            resourceProvider.getText(2132086646)
        }

    /**
     * A TICKET or DEPOSIT reservation is described by its formatted price. An UNKNOWN reservation,
     * or none at all, falls back to the minutes-included text.
     */
    fun getPriceDescription(rideUiState: RideUiState?): String {
        val reservation = rideUiState?.preRideReservation
        if (reservation != null) {
            val reservationText = when (reservation.type) {
                PreRideReservation.Type.TICKET ->
                    resourceProvider.getString(2132086648, resourceProvider.formatPrice(reservation.price))
                PreRideReservation.Type.DEPOSIT ->
                    resourceProvider.getString(2132086102, resourceProvider.formatPrice(reservation.price))
                PreRideReservation.Type.UNKNOWN -> null
            }
            if (reservationText != null) return reservationText
        }
        // Takes the first price component keyed "minutes_included" and uses its spanned formatted
        // value.
        val minutesIncluded = rideUiState?.priceComponents
            ?.firstOrNull { it.key == "minutes_included" }
            ?.formattedValue
            ?.spanned
        return resourceProvider.getString(2132085756, minutesIncluded.toString())
    }

    companion object {

        /**
         * Example: a PERIOD_PASS price promise with no reservation gives true, and a null state
         * gives false.
         */
        fun isFreeOrPeriodPass(state: RideUiState?): Boolean {
            if (state == null) return false
            val isPeriodPass = state.pricePromise?.type == PricePromiseType.PERIOD_PASS
            return state.preRideReservation?.isFree.isTrue() || isPeriodPass
        }
    }
}
