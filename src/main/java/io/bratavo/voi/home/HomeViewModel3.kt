/*
 * Assembles the home screen's state and one-off actions from many injected sources. A CombineScope
 * seeded with a default State and driven by HomeStateCombiner holds the combined snapshot, and
 * stateLive, screenModeState and actionFeed all derive from it. screenModeState merges the tab the
 * user asked for with the ride phase in that snapshot. actionFeed merges directly posted requests
 * with actions mapped out of the snapshot behind a feature gate. resolvePrimaryAction is a
 * separate synchronous check that records an event, refreshes the location situation and decides
 * whether a payment method must be added first.
 */
package io.bratavo.voi.home

import actions.HomeAction
import actions.HomeActions
import analytics.EventTracker
import analytics.ResolveActionEvent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import cards.BrazeContentCardProvider
import app.contentcard.ContentCard
import app.contentcard.ContentCardOwner
import features.FeaturesRegistry
import features.isEnabled
import geo.AreaKeeper
import geo.DestinationFeaturesConfig
import geo.GeoData
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.onboarding.OnboardingNotification
import io.bratavo.voi.ride.RideSessionKeeper
import app.flow3.CombineScope
import app.flow3.ElapsedTimerLiveData
import loading.LoadState
import app.location.follow.FollowUserLocationKeeper
import mapping.HomeStateTransform
import network.NetworkStateKeeper
import onboarding.OnboardingManager
import parking.reservation.SpotSelectionKeeper
import app.payment3.PaymentManager
import permissions.LocationPermissionRequestStrategy
import permissions.NotificationPermissionManager
import prerequisites.RidePrerequisitesChecker
import result.Outcome
import rides.RideManager
import app.rides.ui.RidePhase
import selectors.HomeActionTransform
import servertime.ServerTimeSync
import situation.LocationSituationResolver
import sources.HomeStateCombiner
import timers.createElapsedTimer
import app.user.UserSettings
import app.ui.text.Clock
import app.ui.text.SingleEventLiveData
import vehicles.VehicleType
import vehicles.VehiclesKeeper
import app.scope.ScopedViewModel
import java.util.UUID
import kotlin.coroutines.CoroutineContext

class HomeViewModel3(
    uiCoroutineContext: CoroutineContext,
    networkStateKeeper: NetworkStateKeeper,
    onboardingManager: OnboardingManager,
    geoData: GeoData,
    areaKeeper: AreaKeeper,
    rideSessionKeeper: RideSessionKeeper,
    ridePrerequisitesChecker: RidePrerequisitesChecker,
    brazeContentCardOwner: ContentCardOwner,
    faqContentCardOwner: ContentCardOwner,
    debtContentCardOwner: ContentCardOwner,
    idVerificationContentCardOwner: ContentCardOwner,
    addPaymentMethodNudgeContentCardOwner: ContentCardOwner,
    ridePrerequisiteNudgeContentCardOwner: ContentCardOwner,
    val clock: Clock,
    val serverTimeDiff: ServerTimeSync,
    val vehiclesKeeper: VehiclesKeeper,
    val userSettings: UserSettings,
    val followUserLocationKeeper: FollowUserLocationKeeper,
    val destinationSuggestionsManager: DestinationSuggestionsManager,
    val parkingSpotSelectionKeeper: SpotSelectionKeeper,
    val brazeContentCardProvider: BrazeContentCardProvider,
    val featuresRegistry: FeaturesRegistry,
    val rideManager: RideManager,
    val eventTracker: EventTracker,
    val locationSituationResolver: LocationSituationResolver,
    val paymentManager: PaymentManager,
    locationPermissionRequestStrategy: LocationPermissionRequestStrategy,
    val notificationPermissionManager: NotificationPermissionManager,
    actions: HomeActions,
) : ScopedViewModel(uiCoroutineContext) {

    var initialized: Boolean = false

    val clockTicker: ElapsedTimerLiveData = createElapsedTimer(this, clock)

    val requestIds = MutableLiveData<UUID>()

    val refreshTrigger = MutableLiveData<Unit>()

    /**
     * The combined snapshot that every derived stream below reads. It starts as State(), so
     * readers see the defaults until HomeStateCombiner has merged its sources, and the combiner is
     * also handed this view model.
     */
    val stateSource: CombineScope<State> = CombineScope(
        6,
        State(),
        HomeStateCombiner(
            networkStateKeeper,
            this,
            onboardingManager,
            geoData,
            brazeContentCardOwner,
            faqContentCardOwner,
            debtContentCardOwner,
            idVerificationContentCardOwner,
            ridePrerequisiteNudgeContentCardOwner,
            addPaymentMethodNudgeContentCardOwner,
            rideSessionKeeper,
            ridePrerequisitesChecker,
            areaKeeper,
            locationPermissionRequestStrategy,
            actions
        )
    )

    /**
     * Observers get the transformed snapshot only when it differs by equals from the last one, so
     * a source that re-emits the same data does not push a duplicate.
     */
    val stateLive = stateSource
        .map(HomeStateTransform(this, 3))
        .distinctUntilChanged()

    /**
     * The tab the user asked for, defaulting to MAP. It is only a request, because screenModeState
     * may override it during a ride.
     */
    val screenModeLive: MutableLiveData<HomeViewModel2.HomeTab> = MutableLiveData(HomeViewModel2.HomeTab.MAP)

    /**
     * Listens to both the requested tab and the combined state because the ride phase lives in the
     * state. Without the second source, a ride starting would not force MAP until the user touched
     * a tab.
     */
    val screenModeState: MediatorLiveData<HomeViewModel2.HomeTab> =
        MediatorLiveData(HomeViewModel2.HomeTab.MAP).apply {
            // Inside apply, this is the mediator being built, so each callback writes the
            // recomputed tab into it.
            addSource(screenModeLive) { updateScreenMode(this) }
            addSource(stateSource) { updateScreenMode(this) }
        }

    /**
     * Requests posted here reach actionFeed directly, without the feature gate that applies to
     * state-derived actions.
     */
    val homeActionRequests: MutableLiveData<HomeViewModel2.HomeUiStateVariants> = MutableLiveData()

    val actionFeed: SingleEventLiveData<HomeViewModel2.HomeUiStateVariants> = run {
        // Both sources write into this one mediator, so whichever emitted last is the current
        // value.
        val actionMediator = MediatorLiveData<HomeViewModel2.HomeUiStateVariants>()
        actionMediator.addSource(homeActionRequests) { actionMediator.value = it }
        val pendingActions = stateSource.map(HomeActionTransform(this, 4))
        val enabled = featuresRegistry.homeActionsFeature().enabled
        // pending actions coming from the state are only forwarded while the feature is enabled
        val gatedActions = FeatureGatedLiveData(pendingActions, enabled)
        actionMediator.addSource(gatedActions) { actionMediator.value = it }
        SingleEventLiveData(actionMediator)
    }

    // The map mode is forced while a ride is in progress
    fun updateScreenMode(mediator: MediatorLiveData<HomeViewModel2.HomeTab>) {
        // Before the first combined snapshot the value is null, so phase is null and the user's
        // tab is used.
        val phase = stateSource.value?.rides2Phase
        // Example: the user picked a non-map tab and the phase becomes anything but IDLE, so MAP
        // is chosen. Once the phase returns to IDLE, the requested tab comes back, or MAP if none
        // was set.
        val newMode = if (phase != null && phase != RidePhase.IDLE) {
            HomeViewModel2.HomeTab.MAP
        } else {
            screenModeLive.value ?: HomeViewModel2.HomeTab.MAP
        }
        // Assigning only on change keeps observers from being notified of the same tab again.
        if (mediator.value != newMode) mediator.value = newMode
    }

    fun resolvePrimaryAction(): HomeViewModel2.HomeUiStateVariants {
        // Tracking and the location refresh run before the payment check, so they happen on every
        // call whatever the result.
        eventTracker.track(ResolveActionEvent())
        locationSituationResolver.refresh()
        val paymentOptional = isEnabled(featuresRegistry.paymentOptionalFeature())
        // Only an explicit false blocks. A false value with the payment-optional feature off
        // returns PaymentMethodRequired, while a null value or the feature being on returns
        // Proceed.
        if (paymentManager.hasPaymentMethod().value == false && !paymentOptional) {
            return HomeViewModel2.HomeUiStateVariants.PaymentMethodRequired
        }
        return HomeViewModel2.HomeUiStateVariants.Proceed
    }

    /**
     * The snapshot merged by HomeStateCombiner. Every field has a default so that State() can seed
     * stateSource, and rides2Phase starts at IDLE, so the seed alone never forces the map tab
     * through updateScreenMode.
     */
    data class State(
        val isOnline: Boolean? = null,
        val isFollowingUserLocation: Boolean = false,
        val pendingOnboarding: OnboardingNotification? = null,
        val isVoiOperatingInTheZone: Boolean = true,
        val disableSoloToDalriTecSwitch: Boolean = false,
        val showVehicleFiltersToggle: Boolean = false,
        val vehicleFilterToggleOptions: List<VehicleType> = emptyList(),
        val selectedVehicleFilterOption: VehicleType = VehicleType.SCOOTER,
        val isVehicleFilterActive: Boolean = false,
        val brazeContentCard: ContentCard? = null,
        val reefContentCard: ContentCard? = null,
        val faqContentCard: ContentCard? = null,
        val debtContentCard: ContentCard? = null,
        val idVerificationContentCard: ContentCard? = null,
        val addPaymentMethodNudgeContentCard: ContentCard? = null,
        val ridePrerequisiteNudgeContentCard: ContentCard? = null,
        val faqContentCardFeatureEnabled: Boolean = false,
        val discountExpiry: Long? = null,
        val discountTimeLeft: Long? = null,
        val ridePrerequisitesUserActionRequired: Boolean = false,
        val destinationFeaturesConfig: DestinationFeaturesConfig = DestinationFeaturesConfig(),
        val activeDestinationState: LoadState<Outcome<DestinationSuggestionsManager.Suggestions, DestinationSuggestionsManager.DestinationSuggestionsException>> = LoadState.Idle,
        val hasAssociatedArea: Boolean = false,
        val isGroupRidesEnabled: Boolean = false,
        val shouldShowReserveParkingSpotInfoCard: Boolean = false,
        val rides2Phase: RidePhase = RidePhase.IDLE,
        val inDalriTecMode: Boolean = false,
        val userHasForegroundLocationAccess: Boolean? = null,
        val pendingHomeAction: HomeAction.Request? = null,
        val refreshSeed: UUID? = null,
    )
}
