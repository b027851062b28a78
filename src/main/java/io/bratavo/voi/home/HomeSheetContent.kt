/*
 * Composes the home bottom sheet. It reads the current home screen state, derives the many flags
 * the sheet needs and remembers one callback or helper object per group, then hands everything to
 * HomeScreen in a single call. Objects built from the view model are rebuilt when the view model
 * instance changes, and those built from the fragment are rebuilt when the fragment instance
 * changes. A minimized-state coroutine object is rebuilt when the sheet state or the uiState
 * holder changes, and it is handed to an effect helper together with the map-ready flag.
 */
package io.bratavo.voi.home

import app.actions.DependencyFactory
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import callbacks.HomeFragmentFunction
import config.providerAsBoolean
import app.state3.ComposeRemember
import app.di.factory.FactoryDispatcher
import app.geo.ActionLambda
import app.helpers.AppUtils
import io.bratavo.voi.ride.RideState
import app.ui.tooltip.MinimizeAnimationState

class HomeSheetContent(
    val uiState: MutableState<HomeViewModel2.HomeScreenState>,
    val viewModel: HomeViewModel2,
    val fragment: HomeFragment,
    val secondaryState: MutableState<HomeViewModel2.HomeTab>,
) : Function3<MinimizeAnimationState, Composer, Int, Unit> {
    override fun invoke(
        bottomSheetState: MinimizeAnimationState,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When the low two bits of changed are zero, the caller gave no change information for
        // bottomSheetState, so it is compared here and marked 4 if changed or 2 if unchanged.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(bottomSheetState)) 4 else 2
        }
        // Skipping needs the sheet state unchanged, bit 1 clear and bit 0x10 set. For example,
        // changed 0x10 with an unchanged sheet state gives dirty 0x12, which is 18, so the body
        // can skip; changed 0 gives dirty 2 or 4, and the body runs.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Reading uiState.value here, like secondaryState.value further down, makes this body
        // recompose when either state changes.
        val homeScreenState = uiState.value
        // Only the sheet state's change bits are kept; they decide below whether the effect object
        // is rebuilt and are forwarded to HomeScreen as its change flags.
        val bottomSheetChanged = dirty and 0xe
        composer.startReplaceGroup(195256141)
        // The effect object captures both bottomSheetState and uiState, so a change in either
        // rebuilds it; the non-short-circuit or means composer.changed(uiState) is called on every
        // pass.
        val effectInvalid = (bottomSheetChanged == 4) or composer.changed(uiState)
        var minimizedStateEffect = composer.rememberedValue()
        if (effectInvalid || minimizedStateEffect === Composer.Empty) {
            minimizedStateEffect = MinimizedStateCoroutine(bottomSheetState, uiState, null)
            composer.updateRememberedValue(minimizedStateEffect)
        }
        composer.endReplaceGroup()
        // The effect object itself does not depend on isMapReady; that flag is handed over next to
        // it.
        ComposeRemember.composableEffectOf(composer, homeScreenState.isMapReady, minimizedStateEffect as MinimizedStateCoroutine)
        val isRideActive = HomeViewModel2.isRideActive(homeScreenState)
        // True only while a destination is selected and the ride is still equal to the Initial
        // state.
        val hasDestinationAndIdleRide = (homeScreenState.selectedDestination != null) && (homeScreenState.rideState == RideState.Initial)
        // The preview counts only if it is shown, a destination exists and no ride fetch is in
        // progress.
        val isPreviewShownForDestination = homeScreenState.isPreviewShown && (homeScreenState.destination != null) && !homeScreenState.isFetchingRide
        val hasParkingSpot = homeScreenState.parkingSpot != null
        // Ride options need a reservation, and are ruled out by parking navigation, destination
        // search, an active reservation, being on the ride or any active ride.
        val canShowRideOptions = (homeScreenState.reservation != null) && !viewModel.isParkingNavigation(homeScreenState) && !viewModel.isDestinationSearch(homeScreenState) && !viewModel.isReservationActive(homeScreenState) && !(homeScreenState.rideState is RideState.OnTheRide) && !isRideActive
        val isDestinationSearch = viewModel.isDestinationSearch(homeScreenState)
        val isParkingNavigation = viewModel.isParkingNavigation(homeScreenState)
        // Search counts as enabled only when both the screen state and the suggestions config
        // allow it.
        val isSearchEnabled = (homeScreenState.isSearchEnabled) && homeScreenState.suggestionsConfig.isSearchDestinationSuggestionsEnabled
        val destinationSuggestions = homeScreenState.destinationSuggestions
        // Each view model callback is remembered until the view model instance changes.
        composer.startReplaceGroup(195303479)
        // changedInstance compares by identity, so a different view model object rebuilds the
        // callback even if it is equal to the old one.
        val cancelNavigationInvalid = composer.changedInstance(viewModel)
        var onCancelNavigationClicked = composer.rememberedValue()
        if (cancelNavigationInvalid || onCancelNavigationClicked === Composer.Empty) {
            onCancelNavigationClicked = viewModel::onCancelNavigationClicked
            composer.updateRememberedValue(onCancelNavigationClicked)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(195306264)
        val searchDestinationInvalid = composer.changedInstance(viewModel)
        var onSearchDestinationClicked = composer.rememberedValue()
        if (searchDestinationInvalid || onSearchDestinationClicked === Composer.Empty) {
            onSearchDestinationClicked = viewModel::onSearchDestinationClicked
            composer.updateRememberedValue(onSearchDestinationClicked)
        }
        composer.endReplaceGroup()
        val isScanButtonVisible = viewModel.isScanButtonVisible(homeScreenState)
        composer.startReplaceGroup(195312689)
        val scanButtonInvalid = composer.changedInstance(viewModel)
        var onScanButtonClicked = composer.rememberedValue()
        if (scanButtonInvalid || onScanButtonClicked === Composer.Empty) {
            onScanButtonClicked = viewModel::onScanButtonClicked
            composer.updateRememberedValue(onScanButtonClicked)
        }
        composer.endReplaceGroup()
        val isReservationActive = viewModel.isReservationActive(homeScreenState)
        composer.startReplaceGroup(195319452)
        val ridePrerequisitesInvalid = composer.changedInstance(viewModel)
        var onRidePrerequisitesCardClicked = composer.rememberedValue()
        if (ridePrerequisitesInvalid || onRidePrerequisitesCardClicked === Composer.Empty) {
            onRidePrerequisitesCardClicked = viewModel::onRidePrerequisitesCardClicked
            composer.updateRememberedValue(onRidePrerequisitesCardClicked)
        }
        composer.endReplaceGroup()
        // With zero or one vehicle type this is false in every ride state; with two or more it is
        // true only in the Initial or DalriTec states.
        val hasMultipleVehicleTypes = (homeScreenState.vehicleTypes.size > 1) && ((homeScreenState.rideState is RideState.Initial) || (homeScreenState.rideState is RideState.DalriTec))
        val isDriving = homeScreenState.isDriving
        composer.startReplaceGroup(195338198)
        val currentLocationInvalid = composer.changedInstance(viewModel)
        var onCurrentLocationClicked = composer.rememberedValue()
        if (currentLocationInvalid || onCurrentLocationClicked === Composer.Empty) {
            onCurrentLocationClicked = viewModel::onCurrentLocationClicked
            composer.updateRememberedValue(onCurrentLocationClicked)
        }
        composer.endReplaceGroup()
        // The reservation end time is passed only while the ride is in the Initial state; in any
        // other state, or with no end time, null is sent.
        val reservationEndTime = if ((homeScreenState.reservationEndTime == null) || (homeScreenState.rideState !is RideState.Initial)) null else homeScreenState.reservationEndTime
        val isOnTheRide = homeScreenState.rideState is RideState.OnTheRide
        val state = homeScreenState.suggestionsConfig
        composer.startReplaceGroup(195351193)
        val findNearestParkingInvalid = composer.changedInstance(viewModel)
        var onFindNearestParkingClicked = composer.rememberedValue()
        if (findNearestParkingInvalid || onFindNearestParkingClicked === Composer.Empty) {
            onFindNearestParkingClicked = viewModel::onFindNearestParkingClicked
            composer.updateRememberedValue(onFindNearestParkingClicked)
        }
        composer.endReplaceGroup()
        val isParkingNearby = viewModel.isParkingNearby(homeScreenState)
        // Starting is blocked while prices load or an issue is active, unless the ride is in
        // ResolvingVehicleByShortId. For example, isLoadingPrices true in that state makes the
        // inner expression false, so canStartRide is true.
        val canStartRide = ((homeScreenState.isLoadingPrices || homeScreenState.hasActiveIssue) && (homeScreenState.rideState !is RideState.ResolvingVehicleByShortId)) == false
        // Idle requires no search, no active reservation and a ride state equal to Initial.
        val isIdleOnMap = (!homeScreenState.isSearchEnabled && !viewModel.isReservationActive(homeScreenState)) && (homeScreenState.rideState == RideState.Initial)
        val isPromoActive = AppUtils.orFalse(homeScreenState.hasPromo)
        // The ride card is shown unless a vehicle is bound, parking is nearby or the ride is in
        // the DalriTec state.
        val showRideCard = ((homeScreenState.rideState is RideState.VehicleBound) || isParkingNearby || (homeScreenState.rideState is RideState.DalriTec)) == false
        val selectedTab = secondaryState.value
        composer.startReplaceGroup(195374442)
        val tabInvalid = composer.changedInstance(viewModel)
        var onTabClicked = composer.rememberedValue()
        if (tabInvalid || onTabClicked === Composer.Empty) {
            onTabClicked = viewModel::onTabClicked
            composer.updateRememberedValue(onTabClicked)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(195376751)
        val openHelpInvalid = composer.changedInstance(viewModel)
        var onOpenHelpClicked = composer.rememberedValue()
        if (openHelpInvalid || onOpenHelpClicked === Composer.Empty) {
            onOpenHelpClicked = viewModel::onOpenHelpClicked
            composer.updateRememberedValue(onOpenHelpClicked)
        }
        composer.endReplaceGroup()
        // The DalriTec button needs parking available, no active ride, search enabled and no
        // active reservation, and then either the Initial state or being on the ride while neither
        // reserved nor unlocking.
        val shouldShowDalriTecButton = homeScreenState.isParkingAvailable && !isRideActive && homeScreenState.isSearchEnabled && !viewModel.isReservationActive(homeScreenState) && (
            (homeScreenState.rideState is RideState.Initial) || (
                (homeScreenState.rideState is RideState.OnTheRide) &&
                !homeScreenState.isReserved &&
                !homeScreenState.isUnlocking
            )
        )
        composer.startReplaceGroup(195382869)
        val groupRidesScanInvalid = composer.changedInstance(viewModel)
        var onGroupRidesScanClicked = composer.rememberedValue()
        if (groupRidesScanInvalid || onGroupRidesScanClicked === Composer.Empty) {
            onGroupRidesScanClicked = viewModel::onGroupRidesScanClicked
            composer.updateRememberedValue(onGroupRidesScanClicked)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(195385911)
        val groupRidesButtonInvalid = composer.changedInstance(viewModel)
        var onGroupRidesButtonClicked = composer.rememberedValue()
        if (groupRidesButtonInvalid || onGroupRidesButtonClicked === Composer.Empty) {
            onGroupRidesButtonClicked = viewModel::onGroupRidesButtonClicked
            composer.updateRememberedValue(onGroupRidesButtonClicked)
        }
        composer.endReplaceGroup()
        val isDalriTecFlow = homeScreenState.rideState is RideState.DalriTec
        // A vehicle counts as unbound in every ride state except VehicleBound and OnTheRide.
        val isVehicleUnbound = (homeScreenState.rideState !is RideState.VehicleBound) && (homeScreenState.rideState !is RideState.OnTheRide)
        val backgroundContentCardData = homeScreenState.reefContentCard
        composer.startReplaceGroup(195400950)
        val reefContentCardInvalid = composer.changedInstance(viewModel)
        var onReefContentCardClicked = composer.rememberedValue()
        if (reefContentCardInvalid || onReefContentCardClicked === Composer.Empty) {
            onReefContentCardClicked = viewModel::onReefContentCardClicked
            composer.updateRememberedValue(onReefContentCardClicked)
        }
        composer.endReplaceGroup()
        // The ride options card needs isRideCardEnabled and is hidden while on the ride.
        val showRideOptionsCard = homeScreenState.isRideCardEnabled && (homeScreenState.rideState !is RideState.OnTheRide)
        val vehicleTypes = homeScreenState.vehicleTypes
        // The flag is read from the feature registry of the fragment's home view model, not from
        // viewModel, and it also requires the Initial ride state.
        val isParkingReservationEnabled = fragment.homeViewModel.featuresRegistry.isParkingReservationEnabled.providerAsBoolean() && (homeScreenState.rideState is RideState.Initial)
        composer.startReplaceGroup(195438248)
        val dismissReserveParkingSpotInvalid = composer.changedInstance(viewModel)
        var onDismissReserveParkingSpotInfoCardClicked = composer.rememberedValue()
        if (dismissReserveParkingSpotInvalid || onDismissReserveParkingSpotInfoCardClicked === Composer.Empty) {
            onDismissReserveParkingSpotInfoCardClicked = viewModel::onDismissReserveParkingSpotInfoCardClicked
            composer.updateRememberedValue(onDismissReserveParkingSpotInfoCardClicked)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(195335130)
        // The three objects built from the fragment are keyed on the fragment instance, while the
        // ActionLambda below is keyed on the view model; a new fragment or view model rebuilds
        // only the objects that hold it.
        val dependencyFactoryInvalid = composer.changedInstance(fragment)
        var dependencyFactory = composer.rememberedValue()
        if (dependencyFactoryInvalid || dependencyFactory === Composer.Empty) {
            dependencyFactory = DependencyFactory(fragment, 3)
            composer.updateRememberedValue(dependencyFactory)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(195366344)
        val homeFragmentFunctionInvalid = composer.changedInstance(fragment)
        var homeFragmentFunction = composer.rememberedValue()
        if (homeFragmentFunctionInvalid || homeFragmentFunction === Composer.Empty) {
            homeFragmentFunction = HomeFragmentFunction(fragment, 3)
            composer.updateRememberedValue(homeFragmentFunction)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(195404332)
        val actionLambdaInvalid = composer.changedInstance(viewModel)
        var actionLambda = composer.rememberedValue()
        if (actionLambdaInvalid || actionLambda === Composer.Empty) {
            actionLambda = ActionLambda(viewModel, 2)
            composer.updateRememberedValue(actionLambda)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(195430492)
        val factoryDispatcherInvalid = composer.changedInstance(fragment)
        var factoryDispatcher = composer.rememberedValue()
        if (factoryDispatcherInvalid || factoryDispatcher === Composer.Empty) {
            factoryDispatcher = FactoryDispatcher(fragment, 13)
            composer.updateRememberedValue(factoryDispatcher)
        }
        composer.endReplaceGroup()
        // Arguments are positional, so their order must match HomeScreen's parameters; the final
        // argument forwards only the sheet state's change bits from dirty.
        HomeScreen(
            bottomSheetState,
            isRideActive,
            hasDestinationAndIdleRide,
            isPreviewShownForDestination,
            hasParkingSpot,
            canShowRideOptions,
            isDestinationSearch,
            isParkingNavigation,
            homeScreenState.isLocationEnabled,
            isSearchEnabled,
            destinationSuggestions,
            onCancelNavigationClicked as () -> Unit,
            onSearchDestinationClicked as () -> Unit,
            isScanButtonVisible,
            isReservationActive,
            onRidePrerequisitesCardClicked as () -> Unit,
            homeScreenState.isReturnAvailable,
            hasMultipleVehicleTypes,
            isDriving,
            dependencyFactory as DependencyFactory,
            onCurrentLocationClicked as () -> Unit,
            reservationEndTime,
            isOnTheRide,
            state,
            onFindNearestParkingClicked as () -> Unit,
            isParkingNearby,
            canStartRide,
            isIdleOnMap,
            isPromoActive,
            homeFragmentFunction as HomeFragmentFunction,
            showRideCard,
            selectedTab,
            onTabClicked as (HomeViewModel2.HomeTab) -> Unit,
            onOpenHelpClicked as () -> Unit,
            shouldShowDalriTecButton,
            onGroupRidesButtonClicked as () -> Unit,
            isDalriTecFlow,
            onGroupRidesScanClicked as () -> Unit,
            onScanButtonClicked as () -> Unit,
            homeScreenState.isNearbyHidden,
            isVehicleUnbound,
            backgroundContentCardData,
            onReefContentCardClicked as () -> Unit,
            showRideOptionsCard,
            vehicleTypes,
            homeScreenState.selectedVehicleType,
            actionLambda as ActionLambda,
            isParkingReservationEnabled,
            factoryDispatcher as FactoryDispatcher,
            homeScreenState.isMapReady,
            onDismissReserveParkingSpotInfoCardClicked as () -> Unit,
            composer,
            bottomSheetChanged
        )
    }
}
