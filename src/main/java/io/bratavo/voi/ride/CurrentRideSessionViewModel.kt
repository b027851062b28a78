/*
 * Drives the locking and end-of-ride flow for an active ride and exposes the screen state for it.
 * uiState is a ReducerStore that folds location, ride-flow state, the duration ticker, the ride
 * vehicle, the current operation, end-ride data, the speed ticker and geo updates into one State.
 * The public entry points endSession, lockVehicle and onEndRideWhenUnlocked read that State to
 * decide whether to act. Each operation runs in a coroutine that sets operationLiveData to the
 * current step, calls the vehicle or session keepers, tracks analytics and posts one-shot
 * ActionRequest values for the screen. handleException turns RideFlowException failures into an
 * ActionRequest plus an EndRideIssueEvent.
 */
package io.bratavo.voi.ride

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsSessionStore
import analytics.EndRideAreaEvent
import analytics.EndRideIssueEvent
import analytics.EndRideTrackedEvent
import analytics.EventTracker
import analytics.GreatParkingSpotEvent
import analytics.LockStartedEvent
import analytics.LockVehicleRequestedEvent
import analytics.LockVehicleSimpleEvent
import analytics.PrepareLockEvent
import analytics.RideSessionEndedEvent
import analytics.UnlockStartedEvent
import areas.AreaLookup
import areas.AreaType
import areas.AreaUtils
import areas.AssociatedAreaKeeper
import areas.GeoData
import areas.VoiArea
import booleans.isTrue
import checks.orThrow
import core.Clock
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import endride.EndRidePosition
import endride.GpsMode
import errors.BackendErrorCodeReader
import features.FeatureFlags
import app.feature.config.FeaturesRegistry
import feedback.FeedbackManager
import feedback.FeedbackManager.FeedbackSource
import geometry.Coordinates
import io.bratavo.common.data.backend.BackendException
import io.bratavo.geo.FeaturesExtractor
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.onboarding.OnboardingType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import location.LocationProvider
import location.LocationSituationResolver
import location.VehicleLocation
import parking.ParkingMode
import parkingguide.ParkingStatus
import reactive.CountdownTimer
import reactive.ReducerStore
import results.unwrap
import rideactions.RideActions
import rideactions.VehicleBinding
import rideflow.RideEndTrigger
import rideflow.RideFlowType
import ridesession.EndRideResult
import ridesession.RideSession
import servertime.ServerTimeDiffProvider
import app.user.UserSettings
import tickers.liveTicker
import tracking.AnalyticsEventFactory
import vehicles.VehicleDetails
import vehicles.VehicleTracker
import vehicles.VehiclesKeeper
import app.scope.ScopedViewModel as BaseViewModel
import vouchers.VouchersKeeper
import vps.VpsEndRideInfoKeeper

class CurrentRideSessionViewModel(
    private val clock: Clock,
    private val serverTimeDiff: ServerTimeDiffProvider,
    private val vehiclesKeeper: VehiclesKeeper,
    private val geoData: GeoData,
    internal val locationProvider: LocationProvider,
    private val locationSituationResolver: LocationSituationResolver,
    private val rideSessionKeeper: RideSessionKeeper,
    private val rideFlow: RideFlow,
    private val eventTracker: EventTracker,
    private val analyticsSessionsStorage: AnalyticsSessionStore,
    private val featuresExtractor: FeaturesExtractor,
    private val vehicleTracker: VehicleTracker,
    private val actions: RideActions,
    private val analyticsEventDispatcher: EventTracker,
    private val userSettings: UserSettings,
    private val destinationSuggestionsManager: DestinationSuggestionsManager,
    private val vouchersKeeper: VouchersKeeper,
    private val feedbackManager: FeedbackManager,
    private val associatedAreaKeeper: AssociatedAreaKeeper,
    private val vpsEndRideInfoKeeper: VpsEndRideInfoKeeper,
    private val featuresRegistry: FeaturesRegistry,
    uiCoroutineContext: CoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * One-shot requests for the screen. The mediator also listens to vehicle binding events: when
     * the vehicle becomes Unbound, it starts endSession without locking and without bypassing the
     * operation-state guard.
     */
    private val actionRequests = SingleLiveEvent<ActionRequest>(
        MediatorLiveData<ActionRequest>().apply {
            addSource(actions.vehicleBinding().events()) {
                if (it == VehicleBinding.VehicleBoundEvent.Unbound) {
                    endSession(lock = false, skipConfirm = false)
                }
            }
        }
    )

    val actionRequestsView: SingleLiveEvent<ActionRequest> = actionRequests

    val rideDurationTicker: CountdownTimer =
        liveTicker(clock)

    private val vehicleSpeedTicker: CountdownTimer =
        liveTicker(clock)

    /**
     * Holds the step that is currently running, and ties speedometer tracking to whether this
     * LiveData has active observers. onActive starts tracking through updateSpeedometer, which
     * only does so when the speedometer is enabled. onInactive always stops the tracker with
     * SPEEDOMETER_TRACK_ID.
     */
    val operationLiveData: MutableLiveData<OperationType> = object : MutableLiveData<OperationType>() {
        override fun onActive() {
            super.onActive()
            updateSpeedometer()
        }

        override fun onInactive() {
            super.onInactive()
            locationProvider.stopTracking(SPEEDOMETER_TRACK_ID)
        }
    }

    /**
     * Set by lockVehicle with the conditions it checked and observed by uiState. endSession first
     * reads lockedVehicleEndRideData from the state and only checks lock conditions again when
     * that is null.
     */
    private val endRideData = MutableLiveData<EndRideData?>()

    /**
     * Created locked, so each lock() call suspends the calling coroutine until the mutex is
     * unlocked. checkEndRideEligibility pauses here after posting a parking guide or how-to-park
     * request.
     */
    private val endSessionMutex = Mutex(locked = true)

    /**
     * Also created locked. requestEndRideFlow suspends on it after posting NavigateToParkingFlows.
     */
    private val lockMutex = Mutex(locked = true)

    /**
     * The store's value is what every entry point reads for its guards. The values it checks are
     * operationInProgress, rideSession, rideVehicle and lockedVehicleEndRideData.
     */
    val uiState = ReducerStore(State()) {
        observe(locationProvider.locationUpdates(), observer = LocationObserver(this@CurrentRideSessionViewModel))
        observe(rideFlow.getState(), observer = RideStateObserver(this@CurrentRideSessionViewModel))
        observe(rideDurationTicker, observer = RideDurationObserver)
        observe(vehiclesKeeper.rideVehicle(), observer = VehiclesObserver(this@CurrentRideSessionViewModel))
        observe(operationLiveData, observer = SpeedometerObserver)
        observe(endRideData, observer = EndRideDataObserver)
        observe(vehicleSpeedTicker, observer = VehicleSpeedObserver(this@CurrentRideSessionViewModel))
        observe(geoData.geoUpdates(), observer = GeoObserver)
    }

    /**
     * Kept so that onEndRideWhenUnlocked can cancel a pending run before starting a new one, which
     * leaves at most one run active.
     */
    private var autoEndRideJob: Job? = null

    private var lockJob: Job? = null
    /**
     * Counts helmet-missing end-ride errors. It is only ever incremented here, so once it reaches
     * 2, every later helmet dialog offers the has-issues option.
     */
    private var helmetMissingCount = 0

    /**
     * Defaults describe no session, no vehicle, zero duration and no operation in progress.
     */
    data class State(
        val rideSession: RideSessionWithAnalyticsId? = null,
        val rideVehicle: VehicleDetails? = null,
        val rideDuration: Long = 0L,
        val operationInProgress: CurrentRideSessionViewModel.OperationType = OperationType.NO_OP,
        val lockedVehicleEndRideData: EndRideData? = null,
        val speed: Float? = null,
        val vehicleHasLowBattery: Boolean = false,
        val voiArea: VoiArea? = null,
    )

    /**
     * Ends the ride through rideSessionKeeper.endRide and unwraps the result. endSession passes
     * its lock flag as charge.
     */
    private suspend fun startRide(endRideData: EndRideData, charge: Boolean): EndRideResult {
        return rideSessionKeeper.endRide(endRideData, charge).unwrap()
    }

    /**
     * Marks CHECKING_LOCK_CONDITIONS and requests a location. If none arrives, it fails with
     * NoLocationProvidedException, which handleException maps to NoLocationAction. The area is the
     * highest-priority known area at that point, or null.
     */
    private suspend fun checkLockConditions(): EndRideData {
        operationLiveData.value = OperationType.CHECKING_LOCK_CONDITIONS
        val location = locationProvider.requestLocation(true, false)
            .orThrow { RideFlowException.NoLocationProvidedException }
        return EndRideData(
            area = getCurrentArea(location),
            location = location
        )
    }

    /**
     * The lock command is unwrapped before LockStartedEvent is tracked, so the event is tracked
     * only after that call returns.
     */
    private suspend fun startLocking(vehicleId: String) {
        operationLiveData.value = OperationType.LOCKING
        vehiclesKeeper.lock()
            .unwrap()
        analyticsEventDispatcher.track(LockStartedEvent(vehicleId))
    }

    /**
     * The prepare command carries the checked location. PrepareLockEvent is tracked only after the
     * unwrap returns.
     */
    private suspend fun prepareLockVehicle(vehicleId: String, lockId: String, endRideData: EndRideData) {
        operationLiveData.value = OperationType.PREPARING_LOCK
        vehiclesKeeper.prepareLock(endRideData.location)
            .unwrap()
        analyticsEventDispatcher.track(PrepareLockEvent(vehicleId, lockId))
    }

    private suspend fun startUnlocking(vehicleId: String) {
        operationLiveData.value = OperationType.UNLOCKING
        vehiclesKeeper.unlock()
            .unwrap()
        analyticsEventDispatcher.track(UnlockStartedEvent(vehicleId))
    }

    /**
     * Posts the navigation request and then suspends on lockMutex, so the calling flow does not
     * continue until that mutex is unlocked. endSession calls this both before and after the ride
     * is ended.
     */
    private suspend fun requestEndRideFlow(type: EndRidePosition, vehicleDetails: VehicleDetails?, isParkingError: Boolean) {
        val action = ActionRequest.NavigateToParkingFlows(type, vehicleDetails, isParkingError)
        actionRequests.value = action
        lockMutex.lock()
    }

    /**
     * Decides whether the rider must see parking instructions before the ride ends. It posts a
     * request and suspends on endSessionMutex only when they are needed; otherwise it returns
     * straight away.
     */
    private suspend fun checkEndRideEligibility() {
        val isParkingFlowEnabled = FeatureFlags.isEnabled(featuresRegistry.parkingGuideFeature())
        when {
            isParkingFlowEnabled -> {
                // The category comes from the soft-parking-adjusted area type, and only when the
                // geo snapshot has a parking status. Otherwise it is null.
                val parkingCategory = uiState.value
                    ?.let { uiStateAsSoftParking(it) }
                    ?.takeIf { geoData.snapshot().value?.parkingStatus != null }
                    ?.let { ParkingStatus.categoryOf(it) }

                val selectedSpot = userSettings.parkingGuideStatus()

                if (selectedSpot != null) {
                    // The guide is skipped when the stored status matches the current one for this category
                    val isAlreadySeen = geoData.snapshot().value?.parkingStatus?.let { current ->
                        when (parkingCategory) {
                            // A null category compares the free-floating status.
                            null -> current.freeFloating == selectedSpot.freeFloating
                            ParkingStatus.Category.MANDATORY_PARKING ->
                                current.mandatoryParking == selectedSpot.mandatoryParking

                            ParkingStatus.Category.PARKING_SPOT ->
                                current.parkingSpot == selectedSpot.parkingSpot

                            ParkingStatus.Category.SOFT_MANDATORY_PARKING ->
                                current.softMandatoryParking == selectedSpot.softMandatoryParking

                            ParkingStatus.Category.GREAT_PARKING_SPOT ->
                                current.greatParkingSpot == selectedSpot.greatParkingSpot
                        }
                    }
                    // isAlreadySeen is null when the snapshot has no parking status, and that
                    // counts as not seen, so the guide is shown.
                    if (isAlreadySeen.isTrue) return
                }

                // context is the category key, or null when no category was derived.
                actionRequests.value = ActionRequest.NavigateToParkingGuide(
                    doEndRide = true,
                    hideOptOut = false,
                    context = parkingCategory?.key()
                )
                endSessionMutex.lock()
            }

            else -> {
                // Looks up the how-to-park seen flag for the current parking mode, using
                // FREE_FLOATING when there is no snapshot. The request and the wait happen only
                // when that flag is false.
                val isParkingAreaPresent = !userSettings.isHowToParkSeen(geoData.snapshot().value?.parkingMode ?: ParkingMode.FREE_FLOATING)
                if (isParkingAreaPresent) {
                    actionRequests.value = ActionRequest.NavigateToHowToPark(
                        parkingMode = geoData.snapshot().value?.parkingMode,
                        doEndRide = true,
                        hideOptOut = false
                    )
                    endSessionMutex.lock()
                }
            }
        }
    }


    /**
     * Sends the last known location to the vehicle tracker. It does nothing when no location is
     * known.
     */
    private suspend fun reportVehicleLocation() {
        locationProvider.lastLocation()
            ?.let { vehicleTracker.updateLocation(it) }
    }

    /**
     * Returns false for anything that is not a RideFlowException. For a RideFlowException it picks
     * an action, derives an issue reason from that action, and tracks EndRideIssueEvent when a
     * session is known. It then posts the action and resets the operation to NO_OP before
     * returning true. An exception type with no mapping, or an action with no reason, throws
     * through error.
     */
    override fun handleException(exception: Throwable): Boolean {
        return exception
            .let { it as? RideFlowException }
            ?.let { rideException ->
                val action = when {
                    rideException == RideFlowException.NoLocationProvidedException -> ActionRequest.NoLocationAction

                    // Lock, prepare-lock and end-ride errors first go through the parking error
                    // codes shared in mapFailureToAction. Only other codes reach the mapper passed
                    // here.
                    rideException is RideFlowException.ApiLockFailedException ->
                        mapFailureToAction(rideException.backendError, LockFailedMapper)

                    rideException is RideFlowException.ApiPrepareVehicleLockException ->
                        mapFailureToAction(rideException.backendError, PrepareLockFailedMapper)

                    rideException is RideFlowException.ApiUnlockFailedException -> ActionRequest.OtherUnlockIssueAction

                    rideException is RideFlowException.VehicleNotLockedException -> ActionRequest.VehicleNotLockedAction

                    rideException is RideFlowException.EndRideException ->
                        mapFailureToAction(rideException.backendError) {
                            when (BackendErrorCodeReader.errorCode(it)) {
                                "ErrHelmetMissing" -> {
                                    // Example: the first helmet error sets the count to 1, giving
                                    // showHasIssues false. The second sets it to 2, giving true.
                                    ++helmetMissingCount
                                    feedbackManager.requestFeedback(FeedbackSource.HELMET)
                                    ActionRequest.ShowHelmetNotLockedErrorDialog(showHasIssues = helmetMissingCount >= 2)
                                }

                                "ErrVehicleNotLocked" -> ActionRequest.VehicleNotLockedAction
                                "ErrVehicleTooFar" -> ActionRequest.VehicleTooFarAction
                                "ErrEbikeIsNotUpright" -> ActionRequest.ShowRideSummaryAction
                                "ErrVehicleIsNotUpright" -> ActionRequest.VehicleNotUprightAction
                                else -> ActionRequest.OtherEndRideIssueAction
                            }
                        }

                    else -> error("Exception: $rideException has no action request defined")
                }

                // Every action that can be produced above has a reason here. The actions grouped
                // at the end are not produced above and throw if they ever arrive.
                val position = when (action) {
                    ActionRequest.NoLocationAction -> EndRideIssueEvent.Reason.NO_LOCATION
                    is ActionRequest.ShowLockingInNoParkingAlert -> EndRideIssueEvent.Reason.INSIDE_NO_PARKING
                    is ActionRequest.ShowLockingOutsideParkingAlert -> EndRideIssueEvent.Reason.OUTSIDE_PARKING
                    is ActionRequest.ShowLockingInOvercrowdedAlert -> EndRideIssueEvent.Reason.INSIDE_OCCUPIED_PARKING_SPOT
                    ActionRequest.OtherLockIssueAction -> EndRideIssueEvent.Reason.OTHER_LOCK_ISSUE
                    ActionRequest.OtherUnlockIssueAction -> EndRideIssueEvent.Reason.OTHER_UNLOCK_ISSUE
                    ActionRequest.OtherDisarmIssueAction -> EndRideIssueEvent.Reason.OTHER_DISARM_ISSUE
                    ActionRequest.VehicleNotLockedAction -> EndRideIssueEvent.Reason.VEHICLE_NOT_LOCKED
                    ActionRequest.VehicleTooFarAction -> EndRideIssueEvent.Reason.VEHICLE_TOO_FAR
                    ActionRequest.OtherEndRideIssueAction -> EndRideIssueEvent.Reason.OTHER_END_RIDE_ISSUE
                    is ActionRequest.ShowHelmetNotLockedErrorDialog -> EndRideIssueEvent.Reason.HELMET_NOT_ATTACHED
                    ActionRequest.VehicleIsMovingAction -> EndRideIssueEvent.Reason.VEHICLE_IS_MOVING
                    ActionRequest.InsideNoParkingSoftAction -> EndRideIssueEvent.Reason.INSIDE_NO_PARKING_SOFT
                    // Both the e-bike-not-upright summary and the generic not-upright action
                    // report VEHICLE_IS_NOT_UPRIGHT.
                    ActionRequest.VehicleNotUprightAction,
                    ActionRequest.ShowRideSummaryAction -> EndRideIssueEvent.Reason.VEHICLE_IS_NOT_UPRIGHT

                    ActionRequest.RetryLockAction,
                    is ActionRequest.NavigateToHowToPark,
                    is ActionRequest.NavigateToParkingGuide,
                    is ActionRequest.NavigateToHowToManuallyLockVehicle,
                    ActionRequest.ShowUnlockedStateAction,
                    ActionRequest.ShowRideRatingAction,
                    ActionRequest.ShowLockedStateAction,
                    ActionRequest.ShowParkingPhotoAction,
                    ActionRequest.ShowRideEndConfirmationAction,
                    ActionRequest.StayOnRideAction,
                    ActionRequest.ShowHelpAction,
                    ActionRequest.ShowSupportAction,
                    ActionRequest.CloseScreenAction,
                    is ActionRequest.NavigateToVoiOnboarding,
                    is ActionRequest.NavigateToParkingFlows,
                    is ActionRequest.UpdateUiStateAsOnTheRide ->
                        error(" Not expected ActionRequest passed to derive the reason of the failure")
                }
                // Tracked only when uiState holds a ride session. The action is still posted when
                // it does not.
                uiState.value?.rideSession?.let { (rideSession, analyticsSessionId) ->
                    analyticsEventDispatcher.track(
                        EndRideIssueEvent(analyticsSessionId, rideSession.id, position)
                    )
                }
                actionRequests.value = action
                operationLiveData.value = OperationType.NO_OP
            }
            ?.let { true } ?: false
    }

    /**
     * The analytics event is tracked before any guard, so it is recorded even when the method then
     * returns early. The ride must be in NO_OP, LOCKING or UNLOCKING unless skipConfirm is set. A
     * null state counts as not allowed, because null is not in the list. A ride session in uiState
     * is also required.
     */
    fun endSession(lock: Boolean, skipConfirm: Boolean) {
        val tracker = locationProvider
        // currentFlow becomes the text "null" when there is no active session, since toString on a
        // null id yields that.
        val analyticsEvent = AnalyticsEventFactory.rideFlowEvent(
            triggerEvent = RideEndTrigger.RIDE_END_BUTTON_CLICKED,
            flowType = RideFlowType.RIDE_END_FLOW,
            currentFlow = rideSessionKeeper.activeSession().value?.session?.id.toString(),
            locationProvider = tracker
        )
        analyticsEventDispatcher.track(analyticsEvent)

        val allowedStates = listOf(
            OperationType.NO_OP,
            OperationType.LOCKING,
            OperationType.UNLOCKING,
        )

        val state = uiState.value
        if (state?.operationInProgress !in allowedStates && !skipConfirm) return
        val sessionData = uiState.value?.rideSession ?: return
        val (session, analyticsSessionId) = sessionData
        // True when the ride vehicle requires a lock. It is false when the vehicle is unknown.
        val isVpsSupported = uiState.value?.rideVehicle?.requiresLock().isTrue
        val vpsFlowType = uiState.value?.rideVehicle?.code

        launch {
            // Reuses the data left by lockVehicle if the state has it. Otherwise it checks now,
            // which can fail with no location.
            val currentEndRideData = uiState.value?.lockedVehicleEndRideData ?: checkLockConditions()
            val currentRideVehicle = uiState.value?.rideVehicle
            // skipConfirm is passed on as isParkingError. The coroutine suspends here until
            // lockMutex is unlocked.
            requestEndRideFlow(EndRidePosition.BEFORE_END_RIDE, currentRideVehicle, skipConfirm)
            // The VPS keeper may replace the data. A null result keeps the checked data unchanged.
            val adjustedEndRideData = vpsEndRideInfoKeeper.adjustEndRideData(currentEndRideData) ?: currentEndRideData

            eventTracker.track(
                EndRideTrackedEvent(analyticsSessionId, session.id, isVpsSupported)
            )
            reportVehicleLocation()
            operationLiveData.value = OperationType.ENDING_RIDE

            // The lock flag is passed as charge.
            val result = startRide(adjustedEndRideData, lock)
            // VPS info is cleared after the end-ride call, so the next ride does not pick it up.
            vpsEndRideInfoKeeper.clear()
            vouchersKeeper.refresh()
            result.summary
                ?.parkingInfo()
                ?.let {
                    eventTracker.track(
                        EndRideAreaEvent(it.id, it.name)
                    )
                }

            // GreatParkingSpotEvent is tracked only when the chosen area's type is
            // GREAT_PARKING_SPOT.
            adjustedEndRideData.area
                ?.run {
                    if (type == AreaType.GREAT_PARKING_SPOT) eventTracker.track(
                        GreatParkingSpotEvent(analyticsSessionId)
                    )
                }

            eventTracker.track(
                RideSessionEndedEvent(
                    analyticsSessionId,
                    session.id,
                    adjustedEndRideData.location,
                    result.summary?.duration,
                    adjustedEndRideData.area,
                    vpsFlowType,
                    session.vehicleId
                )
            )

            // parkingForm is null when there is no area, no score, or no geo snapshot.
            val parkingForm = adjustedEndRideData.area
                ?.run {
                    score?.let { areaScore ->
                        geoData.snapshot().value?.let {
                            androidx.camera.core.z0_2.n(it, areaScore.toFloat())
                        }
                    }
                }

            requestEndRideFlow(EndRidePosition.AFTER_END_RIDE, currentRideVehicle, skipConfirm)
            // The session is cleared and refreshed before finishRide receives the summary, the
            // parking form and the vehicle captured earlier.
            rideSessionKeeper.clear()
            rideSessionKeeper.refresh()
            rideFlow.finishRide(result.summary, parkingForm, currentRideVehicle)
            operationLiveData.value = OperationType.NO_OP
        }
    }

    /**
     * Returns null when no area map is loaded or no known area contains the position. Otherwise it
     * sorts the matched area types by priority and returns the first area of the top type.
     */
    private suspend fun getCurrentArea(location: VehicleLocation): VoiArea? {
        return geoData.areas()
            .value
            ?.let { areaMap ->
                val position = Coordinates(location.latitude, location.longitude)
                AreaUtils.findAreas(areaMap, featuresExtractor, position, AreaLookup.Mode.KNOWN)
                    ?.run {
                        keys
                            .sortedWith(AreaType.priorityComparator())
                            .firstOrNull()
                            ?.let {
                                get(it)
                                    ?.firstOrNull()
                            }
                    }
            }
    }

    /**
     * Traced by case: an area of type SOFT_MPZ returns SOFT_MPZ whether or not the flag is on. Any
     * other non-null type is returned unchanged. With no area, the result is null unless the
     * snapshot's parking mode is SOFT_MPZ, soft MPZ is supported and the soft MPZ flag is on; only
     * then is it SOFT_MPZ.
     */
    fun uiStateAsSoftParking(state: State): AreaType? {
        val areaType = state.voiArea?.type
        if (areaType != AreaType.SOFT_MPZ) {
            if (areaType != null) {
                return areaType
            }
            val currentArea = geoData.snapshot().value
            if (currentArea?.parkingMode != ParkingMode.SOFT_MPZ || !geoData.isSoftMpzSupported()) {
                return areaType
            }
        }
        return if (FeatureFlags.isEnabled(featuresRegistry.softMpzFeature())) AreaType.SOFT_MPZ else areaType
    }

    /**
     * Shared parking error codes are mapped here first, and any other code goes to getAction.
     * withNavigationOption follows hasNavigation, which is false when there is no suggestions
     * state. The VPS retry button is offered only in GPS fallback mode. Example:
     * ErrParkingSpotFull with navigation available gives ShowLockingInOvercrowdedAlert(true).
     */
    private fun mapFailureToAction(error: BackendException, getAction: (BackendException) -> ActionRequest): ActionRequest {
        val canShowRetryVpsButton = destinationSuggestionsManager.suggestionsState().value?.hasNavigation.isTrue
        val isGpsFallbackMode = vpsEndRideInfoKeeper.gpsMode() == GpsMode.GPS_FALLBACK
        return when (BackendErrorCodeReader.errorCode(error)) {
            "ErrParkingSpotFull" -> ActionRequest.ShowLockingInOvercrowdedAlert(withNavigationOption = canShowRetryVpsButton)
            "ErrInsideNoParkingArea" -> ActionRequest.ShowLockingInNoParkingAlert(
                withNavigationOption = canShowRetryVpsButton,
                showVpsRetryButton = isGpsFallbackMode
            )

            "ErrOutsideDedicatedArea" -> ActionRequest.ShowLockingOutsideParkingAlert(
                withNavigationOption = canShowRetryVpsButton,
                showVpsRetryButton = isGpsFallbackMode
            )

            "ErrVehicleNotStandingStill" -> ActionRequest.VehicleIsMovingAction
            "ErrInsideSoftNoParkingArea" -> ActionRequest.InsideNoParkingSoftAction
            else -> getAction(error)
        }
    }

    /**
     * Runs only from NO_OP, and only with a ride session. Without prepare, it locks directly and
     * then shows rating or the locked state. With prepare, it prepares the lock and sends the
     * rider to the manual-lock instructions.
     */
    fun lockVehicle(prepare: Boolean, skipConfirm: Boolean, isReturnedFromErrorScreen: Boolean) {
        val allowedStates = listOf(
            OperationType.NO_OP,
        )

        if (uiState.value?.operationInProgress !in allowedStates) return

        val sessionData = uiState.value?.rideSession ?: return
        val (session, analyticsSessionId) = sessionData

        // A prepared lock records which flow it came from: a retry from the instructions when
        // returning from an error screen, else the main flow. A direct lock records the simple
        // event.
        val lockEvent = when (prepare) {
            true -> LockVehicleRequestedEvent(
                analyticsSessionId,
                session.id,
                when {
                    isReturnedFromErrorScreen -> LockVehicleRequestedEvent.Flow.RETRY_FROM_INSTRUCTIONS
                    else -> LockVehicleRequestedEvent.Flow.MAIN_FLOW
                }
            )

            false -> LockVehicleSimpleEvent(session.id)
        }
        analyticsEventDispatcher.track(lockEvent)

        launch {
            // Fails with NoLocationProvidedException when no location is available. The later
            // steps are then skipped.
            val currentEndRideData = checkLockConditions()

            when {
                prepare.not() -> {
                    startLocking(session.id)
                    actionRequests.value = when {
                        userSettings.isRideRatingEnabled() -> ActionRequest.ShowRideRatingAction
                        else -> ActionRequest.ShowLockedStateAction
                    }
                }

                else -> {
                    prepareLockVehicle(analyticsSessionId, session.id, currentEndRideData)
                    val lockType = when {
                        // CABLE_LOCK when skipConfirm is set. onEndRideWhenUnlocked passes the
                        // vehicle's hasCableLock as skipConfirm.
                        skipConfirm -> HowToManuallyLockVehicleViewModel.LockType.CABLE_LOCK
                        else -> HowToManuallyLockVehicleViewModel.LockType.EBIKE
                    }
                    actionRequests.value = ActionRequest.NavigateToHowToManuallyLockVehicle(lockType = lockType)
                }
            }
            // Published after either branch, so endSession can read it from the state later.
            endRideData.value = currentEndRideData
            reportVehicleLocation()
            operationLiveData.value = OperationType.NO_OP
        }
    }

    /**
     * force overrides the enabled check, and null falls back to isSpeedometerEnabled. Passing
     * false does not stop an existing tracker; stopping happens only in
     * operationLiveData.onInactive.
     */
    fun updateSpeedometer(force: Boolean? = null) {
        (force ?: uiState.value.isSpeedometerEnabled).let { shouldUpdate ->
            if (shouldUpdate) {
                locationProvider.startTracking(500L, SPEEDOMETER_TRACK_ID)
            }
        }
    }

    /**
     * True when the area is not a parking spot or great parking spot and the suggestions state has
     * both VPS pre-autolock and navigation. A missing suggestions state gives false.
     */
    private val State.isSoftParkingEligible: Boolean
        get() =
            voiArea?.type !in listOf(AreaType.PARKING_SPOT, AreaType.GREAT_PARKING_SPOT) &&
                    destinationSuggestionsManager.suggestionsState().value
                        ?.let { it.isVpsPreAutolockEnabled && it.hasNavigation }
                        .isTrue

    /**
     * Enabled for one specific zone id, or whenever the speedometer feature flag is on. A null
     * state is enabled only by the flag.
     */
    private val State?.isSpeedometerEnabled
        get() =
            this?.rideSession?.session?.zoneId == "204" ||
                    FeatureFlags.isEnabled(featuresRegistry.speedometerFeature())

    /**
     * Proceeds only when no operation is in progress and the vehicle is not already locked.
     * Vehicles that require a lock go through a prepared lockVehicle, and all others go straight
     * to endSession.
     */
    fun onEndRideWhenUnlocked(shouldOpenPhotoScreen: Boolean) {
        locationSituationResolver.refresh()
        if (uiState.value?.operationInProgress != OperationType.NO_OP) return
        if (uiState.value?.rideVehicle?.isLocked.isTrue) return

        val isLockAuto = uiState.value?.rideVehicle?.requiresLock().isTrue
        val doOpenHelmetDialog = uiState.value?.rideVehicle?.hasCableLock.isTrue

        // Cancels any earlier run so that two eligibility checks never wait at the same time.
        autoEndRideJob?.cancel()
        autoEndRideJob = launch {
            // May suspend on endSessionMutex while the parking guide or how-to-park screen is
            // shown.
            checkEndRideEligibility()
            when {
                isLockAuto -> lockVehicle(prepare = true, skipConfirm = doOpenHelmetDialog, isReturnedFromErrorScreen = shouldOpenPhotoScreen)
                else -> endSession(lock = false, skipConfirm = false)
            }
        }
    }

    /**
     * Fallback for lock errors that are not shared parking codes.
     */
    private object LockFailedMapper : (BackendException) -> ActionRequest {
        override fun invoke(p1: BackendException) = ActionRequest.OtherLockIssueAction
    }

    /**
     * Fallback for prepare-lock errors that are not shared parking codes.
     */
    private object PrepareLockFailedMapper : (BackendException) -> ActionRequest {
        override fun invoke(p1: BackendException) = ActionRequest.OtherDisarmIssueAction
    }

    /**
     * One-shot requests posted to actionRequests for the screen to act on. handleException only
     * produces the error-type requests among them.
     */
    sealed class ActionRequest {
        object CloseScreenAction : ActionRequest()
        object StayOnRideAction : ActionRequest()

        object ShowRideEndConfirmationAction : ActionRequest()

        data class NavigateToHowToManuallyLockVehicle(
            val lockType: HowToManuallyLockVehicleViewModel.LockType,
        ) : ActionRequest()

        data class NavigateToParkingGuide(
            val doEndRide: Boolean,
            val hideOptOut: Boolean,
            val context: String?,
        ) : ActionRequest()

        data class NavigateToHowToPark(
            val parkingMode: ParkingMode?,
            val doEndRide: Boolean,
            val hideOptOut: Boolean,
        ) : ActionRequest()

        data class NavigateToParkingFlows(
            val endRidePosition: EndRidePosition,
            val vehicleDetails: VehicleDetails?,
            val isParkingError: Boolean
        ) : ActionRequest()

        data class NavigateToVoiOnboarding(val type: OnboardingType) : ActionRequest()

        object ShowParkingPhotoAction : ActionRequest()
        object ShowRideSummaryAction : ActionRequest()
        object OtherEndRideIssueAction : ActionRequest()

        object RetryLockAction : ActionRequest()
        data class ShowHelmetNotLockedErrorDialog(val showHasIssues: Boolean) : ActionRequest()
        object InsideNoParkingSoftAction : ActionRequest()
        object NoLocationAction : ActionRequest()
        object OtherLockIssueAction : ActionRequest()
        data class ShowLockingInNoParkingAlert(
            val withNavigationOption: Boolean = false,
            val showVpsRetryButton: Boolean = false,
        ) : ActionRequest()

        data class ShowLockingInOvercrowdedAlert(
            val withNavigationOption: Boolean = false,
        ) : ActionRequest()

        data class ShowLockingOutsideParkingAlert(
            val withNavigationOption: Boolean,
            val showVpsRetryButton: Boolean,
        ) : ActionRequest()

        object ShowHelpAction : ActionRequest()
        object ShowSupportAction : ActionRequest()
        object OtherDisarmIssueAction : ActionRequest()
        object ShowUnlockedStateAction : ActionRequest()
        object ShowLockedStateAction : ActionRequest()
        object ShowRideRatingAction : ActionRequest()
        object VehicleNotUprightAction : ActionRequest()
        object OtherUnlockIssueAction : ActionRequest()
        object VehicleIsMovingAction : ActionRequest()
        object VehicleNotLockedAction : ActionRequest()
        object VehicleTooFarAction : ActionRequest()
        data class UpdateUiStateAsOnTheRide(
            val sessionId: String,
            val zoneId: String
        ) : ActionRequest()
    }

    /**
     * The step currently running. endSession accepts NO_OP, LOCKING and UNLOCKING, while
     * lockVehicle and onEndRideWhenUnlocked accept only NO_OP.
     */
    enum class OperationType {
        NO_OP,
        CHECKING_LOCK_CONDITIONS,
        UNLOCKING,
        LOCKING,
        PREPARING_LOCK,
        ENDING_RIDE,
    }

    /**
     * checkLockConditions fills only area and location. The other fields keep their null defaults
     * unless another caller, such as the VPS adjustment, sets them.
     */
    data class EndRideData(
        val area: VoiArea?,
        val location: VehicleLocation,
        val parkingPhotoMetadata: Map<String, String>? = null,
        val vpsRole: String? = null,
        val vpsStatus: String? = null,
    )

    /**
     * Destructured as (session, analyticsSessionId) by the entry points and handleException.
     */
    data class RideSessionWithAnalyticsId(val session: RideSession, val analyticsSessionId: String)

    companion object {
        /**
         * Shared by startTracking and stopTracking so that onInactive stops the same tracker that
         * updateSpeedometer started.
         */
        private const val SPEEDOMETER_TRACK_ID = "speedometerTracker"
    }
}
