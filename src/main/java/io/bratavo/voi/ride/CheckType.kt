/*
 * Drives the step between binding a vehicle and starting a ride. startRide checks the current
 * State and launches requestRideStart, which calls fetchRideSession; that calls
 * rideSessionKeeper.createRideSession and turns each backend error code into a RideFlowException.
 * handleException maps those exceptions to ViewEffect values on effectLiveData and clears the busy
 * flag. When payment is needed (customer debt or pre-authorization), the code posts a navigation
 * effect, clears the isStartingRide spinner and suspends on a mutex before going on. The private
 * MutableLiveData flags are set and cleared across these paths, and fetchDorleNexConfig separately
 * loads a per-zone config into dorleNexState.
 */
package io.bratavo.voi.ride

import analytics.EventSource
import analytics.EventTracker
import analytics.ScreenShownEvent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import apicall.ApiCallMode
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import apicall.errorCode
import app.backend.apicall.errorDialog
import common.FetchResult
import app.navigation2.JwtHelper
import common.PaymentMethodView
import app.contentcard.ContentCard
import app.contentcards.RideActions
import errors.ErrorReporter
import extensions.mapNotNull
import app.helpers.orFalse
import app.feature.config.FeatureRegistry
import flow.tickerLiveData
import pelsanix.StateHolder
import app.geo.AreaStatusProvider
import app.geo.ZoneSpeedConfig
import map.geo.DistanceCalculator
import app.analytics3.MapScreenHandlers
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.onboarding.OnboardingTypes
import io.bratavo.voi.pendingPayments.PendingPayment
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.StateLiveData
import livedata.TickerLiveData
import location.LocationProvider
import location.LocationSample
import app.ride.lockout.LockoutPolicy
import app.ride.notification.RideTypeSource
import app.payment3.DeviceDataTokenKeeper
import app.payment3.PaymentManager
import app.ui.callbacks.RidePrerequisitesChecker
import app.resources.ResourceProvider
import result.Result2
import results.getOrNull
import ride.CatchTheHelmetGameParams
import ride.PriceComponentItem
import ride.PricePromise
import ride.PricePromiseType
import ride.PricingPaymentLayout
import ride.PrerideInfo
import ride.RideErrorDialog
import ride.RideSession
import app.dorlenex.DorleNexConfig
import app.scope.ScopedViewModel
import app.subscription.PassKeeper
import support.ProviderBinding
import sync.Mutex
import app.ui.text.Clock
import app.ui.text.SingleEventLiveData
import app.ui.text.SpanFormatter
import time.ServerTimeSync
import app.user.UserSettings
import utils.unwrapValue
import vehicles.Vehicle
import vehicles.VehiclesKeeper
import payment.PaymentVerification
import wallet.voucher.VoucherState
import wallet.voucher.VouchersKeeper
import wallet3.CreditsKeeper
import java.net.URL
import kotlin.coroutines.CoroutineContext

class CheckType(
    private val geoData: AreaStatusProvider,
    private val rideFlow: RideController,
    private val rideSessionKeeper: RideSessionKeeper,
    private val analyticsEventDispatcher: EventTracker,
    private val loggingParamsFactory: ApiEventFactory,
    private val locationProvider: LocationProvider,
    private val pendingPaymentsKeeper: PendingPaymentsDataSource,
    private val resourceProvider: ResourceProvider,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val backend: BackendApi,
    private val paymentManager: PaymentManager,
    private val errorsDispatcher: ErrorReporter,
    private val vouchersKeeper: VouchersKeeper,
    private val solvaRenKeeper: PassKeeper,
    private val creditsKeeper: CreditsKeeper,
    private val spannableUtils: SpanFormatter,
    private val clock: Clock,
    private val serverTimeDiff: ServerTimeSync,
    private val vehiclesKeeper: VehiclesKeeper,
    private val userSettings: UserSettings,
    uiCoroutineContext: CoroutineContext,
    private val actions: MapScreenHandlers,
    private val paymentDeviceDataTokenKeeper: DeviceDataTokenKeeper,
    private val pelsanixPaymentManager: StateHolder,
    private val jwtHelper: JwtHelper,
    private val geoMeasurementTool: DistanceCalculator,
    private val featuresRegistry: FeatureRegistry,
    private val brazeContentCardProvider: RideActions,
    private val notificationActions: RideTypeSource,
    private val ridePrerequisitesChecker: RidePrerequisitesChecker,
    private val reactionTestLockoutService: LockoutPolicy,
) : ScopedViewModel(uiCoroutineContext) {
    // Each new start request cancels the job held here, so at most one start launched by startRide
    // is running.
    private var rideStartJob: Job? = null
    // Replaced on every fetchDorleNexConfig call, even one with a null zone, so a late response
    // for an earlier zone cannot overwrite the state.
    private var dorleNexJob: Job? = null

    // Spinner flag: set true when a start or pre-authorization fetch begins, set false when the
    // flow hands off to a payment screen or an error is handled.
    private val isStartingRide = MutableLiveData<Boolean>()
    private val isCancellingBooking = MutableLiveData<Boolean>()
    // Separate from the State fields of the same names. The shown code writes isStartingRide,
    // isCancellingBooking, paymentAttemptId and dismissEvent; it does not show any of them feeding
    // stateLiveData.
    private val lastRideTimeLeft = MutableLiveData<Int>()
    private val paymentAttemptId = MutableLiveData<String>()
    private val refreshEvent = MutableLiveData<Unit>()
    private val dismissEvent = MutableLiveData<Unit>()
    private val startRideClickedEvent = MutableLiveData<Unit>()
    private val isPaymentLoading = MutableLiveData<Boolean>()

    // Starts non-null with an Idle fetch result, so the copy in fetchDorleNexConfig always has a
    // value to copy from.
    private val dorleNexState = MutableLiveData(DorleNexState())

    // Awaited at the end of showPendingPayments, which holds the debt retry in fetchRideSession
    // until await returns.
    private val pendingPaymentMutex = Mutex(true)
    // Awaited by both pre-authorization payment branches of fetchPreAuthorizeData after the UI has
    // been handed the payment step.
    private val preAuthMutex = Mutex(true)
    private val vehicleMutex = Mutex(true)
    private val rideMutex = Mutex(true)
    private val fetchMutex = Mutex(true)
    private val rideSessionMutex = Mutex(true)

    // The stored value is divided by 1000, so the default of 2500 becomes 2.5f and the minimum
    // default of 500 becomes 0.5f. The values are read once, at construction, from whatever
    // geoData holds at that moment.
    private val zoomStepMeters: Float = (geoData.state.value?.zoomStepMeters ?: 2500) / 1000f
    private val zoomStepMetersMin: Float = (geoData.state.value?.zoomStepMetersMin ?: 500) / 1000f

    init {
        ProviderBinding(
            { state },
            {},
            {},
        )
    }

    private val ticker: TickerLiveData = tickerLiveData(clock)

    // state reads this LiveData and throws if its value is null, so anything reading state relies
    // on this holding a State.
    val stateLiveData: MediatorLiveData<State> = StateLiveData(6, State()) { it }.mapNotNull { it }

    val effectLiveData: SingleEventLiveData<ViewEffect>

    init {
        // Every value emitted by the notification ride type source, including a first value if one
        // is present, sets dismissEvent.
        launch {
            notificationActions.type.asFlow().collect {
                dismissEvent.value = Unit
            }
        }
        // The effect LiveData wraps a source that also listens to the map screen dismiss handler's
        // events, with an empty handler.
        val effectSource = SingleEventLiveData<ViewEffect>(null)
        effectSource.addSource(actions.dismissHandler.events) {}
        effectLiveData = SingleEventLiveData(effectSource)
    }

    // Throws instead of returning null; startRide depends on this to read one consistent snapshot.
    val state: State
        get() = stateLiveData.value ?: error("state value should not be null")

    // Sets the spinner before the network call, then passes the same values to fetchRideSession in
    // that function's parameter order. The ride result is returned through unwrapValue.
    private suspend fun requestRideStart(
        sessionId: String,
        vehicle: Vehicle,
        zoneId: String?,
        pricePromiseToken: String?,
        location: LocationSample?,
        unlockFromLockout: Boolean,
        isSubsidizedTransfer: Boolean?,
        unlockFromVehicleDetail: Boolean,
        pricePromise: PricePromise?,
        typeOfBooking: String?,
        lastPaymentAttemptId: String?,
    ): Any? {
        isStartingRide.value = true

        return unwrapValue(
            fetchRideSession(
                location,
                vehicle,
                isSubsidizedTransfer,
                sessionId,
                zoneId,
                pricePromiseToken,
                typeOfBooking,
                lastPaymentAttemptId,
                pricePromise,
                unlockFromLockout,
                unlockFromVehicleDetail,
            ),
        )
    }

    // Decides by reservation kind. No reservation, TICKET and UNKNOWN give false. For DEPOSIT, an
    // active reservation or a PERIOD_PASS price promise gives true; for example, an inactive
    // deposit with a period-pass promise still returns true. A null isActive counts as false.
    private fun shouldShowPaymentDialog(rideState: State): Boolean {
        val preRideReservation = rideState.preRideReservation
        return when (preRideReservation?.kind) {
            null, PreRideReservation.ReservationKind.TICKET -> {
                false
            }

            PreRideReservation.ReservationKind.DEPOSIT -> {
                val isPeriodPass = rideState.pricePromise?.pricePromiseType == PricePromiseType.PERIOD_PASS

                preRideReservation?.isActive.orFalse() || isPeriodPass
            }

            PreRideReservation.ReservationKind.UNKNOWN -> {
                false
            }
        }
    }

    // Builds the error dialog used by the fallback and unexpected-error branches of
    // handleException, with no message, no operation and a no-op action.
    private fun createErrorViewHandler(exception: BackendException?): RideErrorDialog =
        RideErrorDialog(null, this, exception, null) {}

    // Does nothing until a scan attempt id exists. It then emits the click event and, only when
    // the ride flow is in VehicleBound, passes that bound data and the current preride info to
    // rideFlow.showError.
    fun onStartRideClicked() {
        if (stateLiveData.value?.hasScanAttemptId().orFalse()) {
            startRideClickedEvent.value = Unit
            val vehicleBound = rideFlow.state.value as? RideFlowState.VehicleBound
            if (vehicleBound != null) {
                val data = vehicleBound.data
                rideFlow.showError(
                    data.bindingAttempt,
                    data.scanAttemptId,
                    stateLiveData.value?.prerideInfo,
                )
            }
        }
    }

    // Used by the ErrCustomerDebtTooHigh branch of fetchRideSession. It loads the pending
    // payments, records the session id as the payment attempt, tracks the paired-card screen and
    // navigates there. It clears the spinner so the payment screen is usable, then suspends on
    // pendingPaymentMutex so the caller's retry waits.
    suspend fun showPendingPayments(sessionId: String) {
        val loggingParams = loggingParamsFactory.create(
            "VehicleBoundViewModel",
            "GET_PENDING_PAYMENTS",
            mapOf("sessionId" to sessionId),
        )
        pendingPaymentsKeeper.fetchPendingPayments(loggingParams)
        paymentAttemptId.value = sessionId
        analyticsEventDispatcher.track(ScreenShownEvent(EventSource.SCOOTER_PAIRED_CARD))
        effectLiveData.value = ViewEffect.NavigateToPendingPayments(sessionId)
        isStartingRide.value = false
        pendingPaymentMutex.await()
    }

    // Returns true only for RideFlowException, after posting exactly one ViewEffect and clearing
    // one busy flag. Any other throwable returns false and is left to the base class.
    override fun handleException(exception: Throwable): Boolean {
        val rideFlowException = exception as? RideFlowException
        if (rideFlowException != null) {
            val viewEffect: ViewEffect = when {
                // The object-like cases are matched with == and the classes that carry data with
                // is. A BookingCancellationException, for example, clears isCancellingBooking
                // instead of isStartingRide.
                rideFlowException == RideFlowException.UserIsBlocked -> ViewEffect.UserBlocked

                rideFlowException == RideFlowException.VehicleIsNotAvailableException -> ViewEffect.VehicleNotAvailable

                rideFlowException == RideFlowException.PaymentIssueException -> ViewEffect.PaymentIssue

                rideFlowException is RideFlowException.VehicleUnlockFailedHubLockException ->
                    ViewEffect.VehicleUnlockFailedHubLock

                rideFlowException is RideFlowException.CheckingForPreAuthorizationFailed -> {
                    // Two pre-authorization error codes get a localized message. The
                    // territory-eligibility code also gets an action that fires dismissEvent. Any
                    // other code gets a null message and a no-op action, leaving the dialog to
                    // work from the exception and the PRE_AUTHORIZE operation.
                    val (message, action) = when (rideFlowException.exception.errorCode) {
                        "ErrPaymentMethodNotEligibleInTerritory" -> Pair<String?, () -> Unit>(
                            resourceProvider.getFormattedString(2132022081),
                            { dismissEvent.value = Unit },
                        )

                        "ErrAmountTooLarge" -> Pair<String?, () -> Unit>(
                            resourceProvider.getFormattedString(2132018106),
                            {},
                        )

                        else -> Pair<String?, () -> Unit>(null, {})
                    }
                    ViewEffect.ShowGeneralError(
                        RideErrorDialog(
                            message,
                            this,
                            rideFlowException.exception,
                            BackendErrorResourceProvider.Operation.PRE_AUTHORIZE,
                            action,
                        ),
                    )
                }

                rideFlowException is RideFlowException.FallbackStartRideException ->
                    ViewEffect.ShowGeneralError(createErrorViewHandler(rideFlowException.exception))

                rideFlowException is RideFlowException.BackendDrivenDialogException ->
                    ViewEffect.ShowOysterErrorDialog(rideFlowException.document)

                rideFlowException is RideFlowException.BookingCancellationException -> ViewEffect.BookingCancellation

                rideFlowException == RideFlowException.PricePromiseTokenExpired -> {
                    // Clears the spinner here too, before the general reset below; the reset sets
                    // the same value again.
                    isStartingRide.value = false
                    errorsDispatcher.report(NonFatalError.StartRidePricePromiseError)
                    ViewEffect.PricePromiseTokenExpired
                }

                else -> {
                    // Any RideFlowException type not listed above is reported as non-fatal and
                    // shown as a generic dialog without the backend exception.
                    errorsDispatcher.report(NonFatalError.UnexpectedStartRideError(exception))
                    ViewEffect.ShowGeneralError(createErrorViewHandler(null))
                }
            }
            effectLiveData.value = viewEffect
            // A booking cancellation only resets the cancel flag; every other effect resets the
            // start flag, so the two busy states are cleared independently.
            if (rideFlowException is RideFlowException.BookingCancellationException) {
                isCancellingBooking.value = false
            } else {
                isStartingRide.value = false
            }
            return true
        }
        return false
    }

    // Silently ignores the call while busy or before a scan attempt exists. It throws if no
    // vehicle is bound or no price promise token is present. The vehicle check runs first, so a
    // missing vehicle throws even when there is no scan attempt.
    fun startRide(unlockFromLockout: Boolean, unlockFromVehicleDetail: Boolean) {
        val currentState = state
        if (currentState.isBusy()) {
            return
        }
        val vehicle = currentState.lastBoundVehicle
            ?: throw IllegalStateException("Cannot start the ride because bounded vehicle is null.")
        val scanAttemptId = currentState.scanAttemptId ?: return
        val pricePromiseToken = currentState.pricePromise?.token
            ?: throw IllegalStateException("Cannot start the ride because pricePromiseToken is null.")

        // Booking and subsidy data come from the ride flow's VehicleBound precheck. In any other
        // ride flow state both are missing, so isSubsidizedTransfer is false and typeOfBooking is
        // null.
        val precheckData = (rideFlow.state.value as? RideFlowState.VehicleBound)?.data?.precheckData
        val isSubsidizedTransfer = precheckData?.subsidizedTransfer != null
        val typeOfBooking = precheckData?.bookingSession?.typeOfBooking

        // Cancels any earlier start so a double tap after the busy check cannot run two creations
        // at once.
        rideStartJob?.cancel()
        rideStartJob = launch {
            requestRideStart(
                sessionId = scanAttemptId,
                vehicle = vehicle,
                zoneId = currentState.zoneId,
                pricePromiseToken = pricePromiseToken,
                location = locationProvider.lastLocation,
                unlockFromLockout = unlockFromLockout,
                isSubsidizedTransfer = isSubsidizedTransfer,
                unlockFromVehicleDetail = unlockFromVehicleDetail,
                pricePromise = currentState.pricePromise,
                typeOfBooking = typeOfBooking,
                lastPaymentAttemptId = currentState.paymentAttemptId,
            )
        }
    }

    // A null zone only reports a MissingZoneId error; the cancel above has already stopped any
    // earlier fetch.
    fun fetchDorleNexConfig(zoneId: String?) {
        dorleNexJob?.cancel()
        if (zoneId != null) {
            dorleNexJob = launch {
                val dorleNexConfig = backend.getDorleNexConfig(zoneId).getOrNull()
                // Failed fetches are ignored and leave dorleNexState as it was.
                if (dorleNexConfig != null) {
                    val newState = dorleNexState.value?.copy(
                        dorleNexConfigFetchingResult = FetchResult.Success(dorleNexConfig),
                    )
                    // Writes only when the copied state differs, so an identical config fetched
                    // again does not re-notify observers.
                    if (dorleNexState.value != newState) {
                        dorleNexState.value = newState
                    }
                }
            }
            return
        }
        errorsDispatcher.report(NonFatalError.MissingZoneId(NonFatalError.Source.RIDE_MODE_FETCH))
    }

    // When pendingPayment is given it is used as-is, with no fetch and no spinner change.
    // Otherwise the pre-authorization data is fetched for the zone with the device data token, or
    // null if there is none.
    private suspend fun fetchPreAuthorizeData(
        sessionId: String,
        requestId: String,
        zoneId: String,
        pendingPayment: PendingPayment?,
    ) {
        val loggingParams = loggingParamsFactory.create(
            "VehicleBoundViewModel",
            "GET_PRE_AUTHORIZE_DATA",
            mapOf("sessionId" to sessionId, "zone_id" to zoneId),
        )

        val realPendingPayment = if (pendingPayment != null) {
            pendingPayment
        } else {
            isStartingRide.value = true
            val deviceDataToken = paymentDeviceDataTokenKeeper.getToken()?.value
            val pendingPaymentResult = pendingPaymentsKeeper.fetchPreAuthorizeData(
                zoneId,
                requestId,
                loggingParams,
                deviceDataToken,
                ApiCallMode.DEFAULT,
            )
            // A failed fetch is wrapped in CheckingForPreAuthorizationFailed and thrown by
            // getOrThrow. handleException maps that type to a pre-authorization error dialog,
            // choosing the message by error code.
            val mappedResult = try {
                when (pendingPaymentResult) {
                    is Result2.Success -> Result2.Success(pendingPaymentResult.value)
                    is Result2.Failure -> Result2.failure(
                        RideFlowException.CheckingForPreAuthorizationFailed(pendingPaymentResult.error),
                    )
                }
            } catch (e: RideFlowException.CheckingForPreAuthorizationFailed) {
                Result2.failure(e)
            }
            mappedResult.getOrThrow()
        }

        // For the 3DS providers and Pelsanix, the UI is handed the payment step, the spinner is
        // cleared and this suspends on preAuthMutex.await(). NoPayment continues at once.
        when (realPendingPayment) {
            is PendingPayment.AdyenPayment,
            is PendingPayment.Stripe3dsPayment,
            is PendingPayment.Braintree3dsPayment,
            -> {
                paymentAttemptId.value = sessionId
                effectLiveData.value = ViewEffect.NavigateToPreAuthorizationPayment(sessionId)
                isStartingRide.value = false
                preAuthMutex.await()
            }

            is PendingPayment.PelsanixPayment -> {
                // Pelsanix verification is started from the fetched transaction id, amount and
                // currency, tagged with the session id, before the UI is told the payment started.
                paymentAttemptId.value = sessionId
                val pendingVerification = PaymentVerification.PreAuthPaymentVerification(
                    sessionId,
                    realPendingPayment.transactionId,
                    realPendingPayment.amount,
                    realPendingPayment.currency,
                )
                pelsanixPaymentManager.startVerification(pendingVerification)
                effectLiveData.value = ViewEffect.PelsanixPaymentStarted
                isStartingRide.value = false
                preAuthMutex.await()
            }

            PendingPayment.NoPayment -> Unit
        }
    }

    // Returns the created session on success. Otherwise it returns a failure carrying a
    // RideFlowException, or recovers as shown below. The outer catch turns any RideFlowException
    // raised while recovering into a failure instead of letting it escape.
    suspend fun fetchRideSession(
        location: LocationSample?,
        vehicle: Vehicle,
        isSubsidizedTransfer: Boolean?,
        sessionId: String,
        zoneId: String?,
        pricePromiseToken: String?,
        typeOfBooking: String?,
        lastPaymentAttemptId: String?,
        pricePromise: PricePromise?,
        unlockFromLockout: Boolean,
        unlockFromVehicleDetail: Boolean,
    ): Result2<Any?, Throwable> = try {
        val result = rideSessionKeeper.createRideSession(
            location,
            vehicle,
            isSubsidizedTransfer,
            sessionId,
            zoneId,
            pricePromiseToken,
            typeOfBooking,
            lastPaymentAttemptId,
            pricePromise,
            unlockFromLockout,
            unlockFromVehicleDetail,
        )
        when (result) {
            is Result2.Success -> Result2.Success(result.value)

            is Result2.Failure -> {
                val error = result.error
                when {
                    // Only HttpErrorResponse carries an error code; any other error, such as a
                    // connection failure, becomes the generic fallback exception.
                    error !is HttpErrorResponse ->
                        Result2.failure(RideFlowException.FallbackStartRideException(error))

                    // The ride already exists on the backend, so fetch it instead of creating one
                    error.errorCode == "ErrActiveRide" -> {
                        // On success the existing session is returned as Pair(session, null), not
                        // in the shape createRideSession returns.
                        val fallback = fetchRideSessionAsCreationFallback(sessionId)
                        try {
                            when (fallback) {
                                is Result2.Success -> Result2.Success(Pair(fallback.value, null))
                                is Result2.Failure -> Result2.failure(fallback.error)
                            }
                        } catch (e: RideFlowException) {
                            Result2.failure(e)
                        }
                    }

                    error.errorCode == "ErrPrecheckExpired" ->
                        Result2.failure(RideFlowException.PricePromiseTokenExpired)

                    // Settle the debt through the pending payments screen, then retry
                    error.errorCode == "ErrCustomerDebtTooHigh" -> {
                        // After showPendingPayments resumes, the whole request is repeated with
                        // the same arguments. If the backend keeps answering
                        // ErrCustomerDebtTooHigh, the payments screen and retry repeat each time.
                        showPendingPayments(sessionId)
                        fetchRideSession(
                            location,
                            vehicle,
                            isSubsidizedTransfer,
                            sessionId,
                            zoneId,
                            pricePromiseToken,
                            typeOfBooking,
                            lastPaymentAttemptId,
                            pricePromise,
                            unlockFromLockout,
                            unlockFromVehicleDetail,
                        )
                    }

                    // Checked before the code table below, so a backend dialog wins even for codes
                    // such as ErrBlocked that have their own mapping.
                    error.errorDialog != null ->
                        Result2.failure(RideFlowException.BackendDrivenDialogException(error.errorDialog!!))

                    else -> when (error.errorCode) {
                        "ErrBlocked", "ErrPaymentMethodBlocked" ->
                            Result2.failure(RideFlowException.UserIsBlocked)

                        "ErrVehicleUnlockFailedHubLock" ->
                            Result2.failure(RideFlowException.VehicleUnlockFailedHubLockException(error))

                        "ErrVehicleNotAvailable" ->
                            Result2.failure(RideFlowException.VehicleIsNotAvailableException)

                        "ErrPayment" ->
                            Result2.failure(RideFlowException.PaymentIssueException)

                        else ->
                            Result2.failure(RideFlowException.FallbackStartRideException(error))
                    }
                }
            }
        }
    } catch (e: RideFlowException) {
        Result2.failure(e)
    }

    // Recovers the ride that ErrActiveRide says already exists. A fetch failure, or a success
    // whose rideSession is null, becomes FallbackStartRideException. In the null case it wraps an
    // IllegalStateException inside BackendOtherException, so handleException shows the generic
    // dialog.
    suspend fun fetchRideSessionAsCreationFallback(sessionId: String): Result2<RideSession, Throwable> {
        val loggingParams = loggingParamsFactory.create(
            "VehicleBoundViewModel",
            "FETCH_RIDE_SESSION_AS_CREATION_FALLBACK",
            mapOf("sessionId" to sessionId),
        )
        val result = rideSessionKeeper.fetchRideSession(sessionId, loggingParams)
        val currentRideResult = try {
            when (result) {
                is Result2.Success -> Result2.Success(result.value)
                is Result2.Failure -> Result2.failure(RideFlowException.FallbackStartRideException(result.error))
            }
        } catch (e: RideFlowException.FallbackStartRideException) {
            Result2.failure(e)
        }
        return try {
            when (currentRideResult) {
                is Result2.Success -> {
                    val rideSession = currentRideResult.value.rideSession
                    if (rideSession != null) {
                        Result2.Success(rideSession)
                    } else {
                        Result2.failure(
                            RideFlowException.FallbackStartRideException(
                                BackendOtherException(
                                    IllegalStateException(
                                        "No ride session fetched, despite expected that user is on the ride",
                                    ),
                                ),
                            ),
                        )
                    }
                }

                is Result2.Failure -> Result2.failure(currentRideResult.error)
            }
        } catch (e: RideFlowException.FallbackStartRideException) {
            Result2.failure(e)
        }
    }

    // One-shot UI commands posted on effectLiveData; navigation effects carry the ids the target
    // screen needs.
    sealed class ViewEffect {

        object Back : ViewEffect()

        object PelsanixPaymentStarted : ViewEffect()

        data class NavigateToHelmetSelfie(
            val uploadUrl: URL,
            val photoCapturingSessionId: String,
        ) : ViewEffect()

        data class NavigateToPendingPayments(
            val requestId: String,
        ) : ViewEffect()

        data class NavigateToPreAuthorizationPayment(
            val requestId: String,
        ) : ViewEffect()

        data class NavigateToReactionGame(
            val gameParams: CatchTheHelmetGameParams,
            val gameId: String?,
            val zoneId: String,
        ) : ViewEffect()

        data class NavigateToSolvaRenDetailScreen(
            val productId: String?,
            val productName: String? = null,
            val zoneId: String,
        ) : ViewEffect()

        object Dismiss : ViewEffect()

        object Close : ViewEffect()

        object Cancel : ViewEffect()

        object Refresh : ViewEffect()

        object Retry : ViewEffect()

        data class OpenReportVehicleIssueScreen(
            val vehicleId: String,
            val zoneId: String,
        ) : ViewEffect()

        data class OpenDorleNexScreen(
            val sessionId: String?,
            val dorleNexConfig: DorleNexConfig?,
            val vehicleType: String,
        ) : ViewEffect()

        data class OpenVoiOnboarding(
            val type: OnboardingTypes.Type,
        ) : ViewEffect()

        object AddDiscountRequested : ViewEffect()

        object RebalancedInfoShown : ViewEffect()

        object BookingCancellation : ViewEffect()

        object SolvaRenOpened : ViewEffect()

        data class ShowGeneralError(
            val errorViewHandler: RideErrorDialog,
        ) : ViewEffect()

        data class ShowOysterErrorDialog(
            val document: ThemedColorHolder,
        ) : ViewEffect()

        object PaymentIssue : ViewEffect()

        object PaymentError : ViewEffect()

        object PricePromiseTokenExpired : ViewEffect()

        data class ShowToast(
            val title: String,
            val message: String,
        ) : ViewEffect()

        object UserBlocked : ViewEffect()

        object ClearError : ViewEffect()

        object VehicleUnlockFailedHubLock : ViewEffect()

        object VehicleNotAvailable : ViewEffect()

        data class UpdateUiStateAsBound(
            val sessionId: String,
            val zoneId: String,
        ) : ViewEffect()
    }

    companion object {}

    // Idle until a config is fetched; only fetchDorleNexConfig in this class replaces the fetch
    // result, and only on success.
    data class DorleNexState(
        val dorleNexConfigFetchingResult: FetchResult<DorleNexConfig> = FetchResult.Idle,
        val hasAutoOpenedDorleNexScreen: Boolean = false,
    )

    // Immutable snapshot of the screen. startRide reads lastBoundVehicle, scanAttemptId,
    // pricePromise, zoneId and paymentAttemptId from it, and all fields default to an empty,
    // not-busy state.
    data class State(
        val zoneId: String? = null,
        val scanAttemptId: String? = null,
        val scanSource: BindingAttempt.BindingSource? = null,
        val lastBoundVehicle: Vehicle? = null,
        val pricePromise: PricePromise? = null,
        val priceComponents: List<PriceComponentItem> = emptyList(),
        val preRideReservation: PreRideReservation? = null,
        val paymentAttemptId: String? = null,
        val isStartingRide: Boolean = false,
        val isCancellingBooking: Boolean = false,
        val paymentMethodView: PaymentMethodView? = null,
        val prerideInfo: PrerideInfo = PrerideInfo(),
        val rideVoucher: VoucherState = VoucherState.None,
        val bookingExpiry: Long? = null,
        val bookingTimeLeft: Long? = null,
        val bookingTotalTimeMin: Int? = null,
        val timerWentOff: Boolean = false,
        val availableRideVouchersCount: Int = 0,
        val ridePlanStatus: PassKeeper.PassState? = null,
        val refreshNeeded: Boolean = false,
        val isVehicleTooFarToUnlock: Boolean = false,
        val isVehicleTooFarToReserve: Boolean = false,
        val reefContentCard: ContentCard? = null,
        val showRideModesDialog: Boolean = false,
        val zoneSpeedConfig: ZoneSpeedConfig? = null,
        val showDorleNexEntryPoint: Boolean = true,
        val pricingPaymentLayout: PricingPaymentLayout? = null,
        val isV4BUser: Boolean = false,
        val isMandatoryPrerequisitesMissing: Boolean = false,
    ) {
        fun hasScanAttemptId() = scanAttemptId != null

        // Busy only while a scan attempt exists and either a start or a booking cancellation is in
        // progress; with no scan attempt the flags are ignored.
        fun isBusy() = hasScanAttemptId() && (isStartingRide || isCancellingBooking)
    }
}
