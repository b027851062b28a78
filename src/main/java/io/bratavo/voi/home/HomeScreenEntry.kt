package io.bratavo.voi.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.ride.VehicleScanResolverFragment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import app.ui.text.HtmlSpanFormatter
import io.bratavo.voi.ride.VehicleBoundViewModel
import ride.formatComponent
import ride.unlockFeeText
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.lambdas2.MapActionsState
import app.ui.lambdas2.MapOverlayState
import io.bratavo.voi.R
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.key
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.rememberDecoratedNavEntries
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import io.bratavo.voi.directions.SearchLocationScreen
import androidx.compose.material.icons.filled.Search
import home.nav.HomeNavKey
import app.geo.firstByPriority
import app.lambdas2.VehicleMapState
import app.lambdas2.VehicleMapViewModel
import app.map.vehicle.VehicleMarker
import app.ride.map.toVehicleMarker
import app.map.vehicle.VehicleType as MarkerType
import map.geo.GeoPoint
import location.LocationSample
import mapscreen.MapScreen
import ride.KartaMarkerPrecheckIntent
import app.ride.buildActionButtons
import app.ui.tooltip.BottomSheetBarButton
import app.ui.tooltip.RideEventType
import io.bratavo.voi.ride.RideState
import androidx.compose.runtime.LaunchedEffect
import app.contentcard.ContentCardBannerContent
import app.contentcard.OpenUriEffect
import app.ui.theme3.ThemedContent
import debt.DebtState
import io.bratavo.voi.marketing.contentCard.DebtContentCardViewModel
import kotlinx.coroutines.launch

/**
 * The home screen HomeFragment shows: the map tab's controls under the bottom tab bar. The tab
 * is HomeViewModel's selectedTab; the map controls open the map preferences and the vehicles
 * filter through the fragment, so both of their buttons are shown.
 */
@Composable
fun HomeScreen(
    onMapPreferencesClick: () -> Unit,
    onVehiclesFilterClick: () -> Unit,
) {
    val viewModel: HomeViewModel = viewModel(LocalHomeFragment.current)
    val selectedTab by viewModel.selectedTab.observeAsState(HomeViewModel.HomeTab.MAP)
    val zone by LocalHomeFragment.current.geoData.getState().observeAsState()
    val rideState by LocalHomeFragment.current.rideFlow.state.observeAsState()
    // Group rides (remote flag enable_group_rides), offered while the rider has no vehicle or ride, as the tree's home
    // shows its group rides button (HomeScreenStateFactory's showDalriTecFab while idle).
    val groupRides by LocalHomeFragment.current.featuresRegistry.cmp1049Feature.valueLive.observeAsState()
    Box(Modifier.fillMaxSize()) {
        HomeMap(Modifier.fillMaxSize())
        HomeScanResolver()
        HomeB2bRegistration()
        HomeVehicleCard(Modifier.align(Alignment.BottomCenter))
        HomePartnerCarCard(Modifier.align(Alignment.BottomCenter))
        HomeZoneInfo(Modifier.align(Alignment.BottomCenter))
        if (selectedTab == HomeViewModel.HomeTab.MAP) Column(Modifier.fillMaxWidth()) {
            HomeDebtCard()
            HomeMapControls(
                state = MapOverlayState(
                    showMapPreferencesButton = true, showFilterButton = true,
                    // The zone's navigation flags offer the destination search.
                    isSearchDestinationAvailable = zone?.navigationConfig?.isSearchDestinationSuggestionsEnabled == true,
                    showDalriTecButton = groupRides == true && rideState is RideState.Initial,
                ),
                actions = MapActionsState(
                    onFilterClicked = onVehiclesFilterClick,
                    onMapPreferencesClicked = onMapPreferencesClick,
                    onSearchClicked = { viewModel.mutableActionRequests.value = HomeViewModel.ActionRequest.OpenSearch },
                ),
                modifier = Modifier.align(Alignment.End),
                onGroupRidesClicked = viewModel::onGroupRidesButtonClicked,
            )
        }
        if (selectedTab == HomeViewModel.HomeTab.PROFILE) HomeProfile(Modifier.fillMaxSize())
        if (selectedTab == HomeViewModel.HomeTab.HELP) HomeProfile(Modifier.fillMaxSize(), "home_help") { io.bratavo.voi.help.HelpSubmenuFragment() }
        BottomNavBar(selectedTab, { viewModel.selectedTab.value = it }, Modifier.align(Alignment.BottomCenter))
        HomeBackStackTop()
    }
}

/**
 * The home's card at the top of the map tab, where the first commit's map controls (TopControls, out of the build) show
 * the home's card, the debt card (HomeCardKind.DEBT) before any other: its view model DebtContentCardViewModel over
 * PendingPaymentsCardOwner, its item drawn as this version draws one (ContentCardBannerContent). Its button opens the
 * card's link (bratavo://debt, the debt screen) through OpenUriEffect. It shows while the rider's pending payments hold
 * a debt, fetched as the home shows: the owner's card is the same with or without one, and what chose the home's card
 * from its owners in the first commit (sources.HomeStateCombiner) stands nowhere.
 */
@Composable
fun HomeDebtCard() {
    val home = LocalHomeFragment.current
    val card: DebtContentCardViewModel = viewModel(home)
    val context = LocalContext.current
    LaunchedEffect(card) {
        launch { OpenUriEffect(card, context).openNavigationEvents() }
        home.pendingPayments.refreshPayments(null)
    }
    val debt = home.pendingPayments.loadingState.observeAsState().value
    val item = card.state.observeAsState().value?.item
    if (debt is DebtState.PendingDebt && item != null) ThemedContent(false) {
        ContentCardBannerContent(Modifier.statusBarsPadding().testTag("homeDebtCard"), item, card::onCardClicked)()
    }
}

/**
 * The screen on top of the home's back stack (HomeFragment.backStack), over the home as HomeNavGraph's
 * entries show it: the vehicle code scanner (HomeNavKey.Scan, the fragment's OpenScan) and the destination
 * search (HomeNavKey.Search, OpenSearch; a picked place closes it). Back pops it. As HomeNavGraph's decorators
 * give them, each entry has its own saved state and ViewModelStore, dropped when it is popped, so each opening
 * of the scanner or the search starts anew.
 */
@Composable
fun HomeBackStackTop() {
    val fragment = LocalHomeFragment.current
    val backStack = fragment.backStack ?: return
    val onBack: () -> Unit = remember(backStack) { { backStack.removeLastOrNull() } }
    BackHandler(enabled = backStack.size > 1, onBack = onBack)
    val entries = rememberDecoratedNavEntries(backStack, listOf(rememberSaveableStateHolderNavEntryDecorator(), rememberViewModelStoreNavEntryDecorator())) { key ->
        NavEntry(key) {
            // The entry's store, whose view models the home's factory makes (hiltViewModel hands them on to it, as the
            // app's Hilt component keys none; the decorator's own factory makes only view models with no arguments).
            val entry = checkNotNull(LocalViewModelStoreOwner.current)
            val owner = remember(entry) {
                object : ViewModelStoreOwner by entry, HasDefaultViewModelProviderFactory by entry as HasDefaultViewModelProviderFactory {
                    override val defaultViewModelProviderFactory get() = fragment.defaultViewModelProviderFactory
                }
            }
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                when (it) {
                    HomeNavKey.Scan -> home.nav.BackButtonContent(onBack)(HomeNavKey.Scan)
                    HomeNavKey.Search -> home.nav.DirectionsScreenContent(onBack)(HomeNavKey.Search)
                    else -> {}
                }
            }
        }
    }
    entries.lastOrNull()?.let { top -> key(top.contentKey) { top.Content() } }
}

/**
 * The profile tab (the first commit's home embeds home_subfragment_profile there): the profile,
 * ProfileBottomBarFragment, a child of HomeFragment in a container of its own, over the map.
 * The help tab hosts HelpSubmenuFragment the same way.
 */
@Composable
fun HomeProfile(modifier: Modifier = Modifier, tag: String = HOME_PROFILE_TAG, create: () -> androidx.fragment.app.Fragment = { io.bratavo.voi.profile.ProfileBottomBarFragment() }) {
    val fragment = LocalHomeFragment.current
    val context = LocalContext.current
    val container = remember { FragmentContainerView(context).apply { id = View.generateViewId() } }
    AndroidView(factory = { container }, modifier = modifier)
    DisposableEffect(fragment) {
        val fragments = fragment.childFragmentManager
        val profile = create()
        fragments.beginTransaction().add(container, profile, tag).commitNow()
        onDispose { fragments.beginTransaction().remove(profile).commitNowAllowingStateLoss() }
    }
}

const val HOME_PROFILE_TAG = "home_profile"

/**
 * The home's map at the bottom of the stack (the map container of the first commit's HomeScreen):
 * VoiMapComposeFragment, a child of HomeFragment, in a container view of its own.
 */
@Composable
fun HomeMap(modifier: Modifier = Modifier) {
    val fragment = LocalHomeFragment.current
    val context = LocalContext.current
    val container = remember { FragmentContainerView(context).apply { id = View.generateViewId() } }
    AndroidView(factory = { container }, modifier = modifier)
    DisposableEffect(fragment) {
        val fragments = fragment.childFragmentManager
        val map = fragments.findFragmentByTag(HOME_MAP_TAG)
            ?: VoiMapComposeFragment().also { fragments.beginTransaction().add(container, it, HOME_MAP_TAG).commitNow() }
        // The map's set-up that the click handler reads (what the first commit's controller fragment
        // linked from the ride map's view model, out of the build): a tapped vehicle marker goes to
        // the ride flow as LayerTapHandler sends it (position of the marker, timestamp 0, no group ride),
        // and, as there, not while the bound vehicle is booked (a new precheck would bind it without its booking).
        val rideFlow = fragment.rideFlow
        (map as VoiMapComposeFragment).viewModel.detailsState.run {
            // Tapped zone areas: among the zone's areas with the tapped ids, the first of the highest-ranked type is
            // selected (the zone sheet shows it); none clears the selection.
            val selectAreas = MapScreen.SelectionCallbacks { features ->
                val ids = features.mapNotNull { it.id() }
                val area = fragment.geoData.getAreasByType().value?.mapValues { (_, areas) -> areas.filter { it.id in ids } }?.firstByPriority()
                if (area == null) fragment.areaSelector.clear() else fragment.areaSelector.select(area)
            }
            if (value == null) value = VehicleMapState(MapScreen.Config(selectAreas, MapScreen.ClickCallbacks { layer, longitude, latitude, zoom ->
                if ((rideFlow.state.value as? RideState.VehicleBound)?.data?.precheckData?.booking == null)
                    rideFlow.updateBooking(KartaMarkerPrecheckIntent(layer, LocationSample(latitude, longitude, 0L, null, null, null), zoom, false))
            }, vehicleSelection = fragment.vehicleSelector))
        }
        // The zone's vehicles as the vehicles keeper holds them go to the map by type, as the first commit's ride map view
        // model (out of the build) split them (VehicleMarkersByType): scooters to the vehicle markers, e-bikes to the
        // e-bikes source (EbikesSourceUpdate).
        fragment.vehiclesKeeper.getVehiclesLiveData().observe(fragment.viewLifecycleOwner) { vehicles ->
            val (bikes, scooters) = vehicles.map { it.vehicle.toVehicleMarker() }.partition { it.vehicleType == MarkerType.BIKE }
            map.viewModel.detailsState.run { value = value?.copy(vehicles = scooters) }
            map.viewModel.ebikesLive.value = com.mapbox.geojson.FeatureCollection.fromFeatures(bikes.map { VehicleMapViewModel.toVehicleFeature(it, false, false) })
        }
        // The rider's type filter, which the keeper carries in its filter and leaves its vehicles whole for
        // (VehiclesKeeperImpl.setFilter), picks the vehicle layers the map shows (its vehicle types; none: all).
        fragment.vehiclesKeeper.getFilter().observe(fragment.viewLifecycleOwner) { filter ->
            (filter as? vehicles.VehiclesKeeper.Filter.FilterByVehicleType)?.let { byType ->
                map.viewModel.vehicleList.value = byType.types.takeIf { it.isNotEmpty() }?.map { type ->
                    when (type) { vehicles.VehicleType.EBIKE -> MarkerType.BIKE; vehicles.VehicleType.HYRE -> MarkerType.HYRE; else -> MarkerType.SCOOTER }
                }
            }
        }
        // The partner's (Hyre) cars near the rider, as the vehicles keeper holds them with their prices, go to the
        // map's Hyre cars source (the first commit's map controller drew them from its view model, out of the build).
        fragment.vehiclesKeeper.getHyreVehicles().observe(fragment.viewLifecycleOwner) { cars ->
            map.viewModel.hyreCarsLive.value = com.mapbox.geojson.FeatureCollection.fromFeatures(cars.map { car ->
                val location = GeoPoint(car.vehicle.location.latitude, car.vehicle.location.longitude)
                VehicleMapViewModel.toVehicleFeature(VehicleMarker(car.vehicle.id, location, vehicleType = MarkerType.HYRE), false, false)
            })
        }
        // The zone's area shapes (the first commit's map configuration's areas provider) go to the map's zone sources.
        fragment.areasProvider.features().observe(fragment.viewLifecycleOwner) { map.viewModel.zonesLive.value = it }
        // The picked destination's route (the destination search's) goes to the map's routes source.
        fragment.destinationSuggestionsManager.routeState.observe(fragment.viewLifecycleOwner) { route ->
            map.viewModel.routesLive.value = com.mapbox.geojson.FeatureCollection.fromFeatures(
                (route as? app.result.Result2.Success)?.value?.routes.orEmpty().flatMap { it.pathSegments }.map { segment ->
                    com.mapbox.geojson.Feature.fromGeometry(com.mapbox.geojson.LineString.fromLngLats(segment.path.map { com.mapbox.geojson.Point.fromLngLat(it.longitude, it.latitude) }))
                },
            )
        }
        // The map leaves with the home's view (its container goes with it); the next view adds a new one.
        onDispose { fragments.beginTransaction().remove(map).commitNowAllowingStateLoss() }
    }
}

const val HOME_MAP_TAG = "home_map"

/**
 * The home's vehicle scan resolver (the container home_subfragment_vehicle_scan_resolver of the
 * first commit's HomeScreen): VehicleScanResolverFragment, a child of HomeFragment, whose view model
 * resolves what the ride flow is resolving (a tapped vehicle marker) and shows its errors.
 */
@Composable
fun HomeScanResolver() {
    val fragment = LocalHomeFragment.current
    val context = LocalContext.current
    val container = remember { FragmentContainerView(context).apply { id = View.generateViewId() } }
    AndroidView(factory = { container })
    DisposableEffect(fragment) {
        val fragments = fragment.childFragmentManager
        val resolver = fragments.findFragmentByTag(HOME_SCAN_RESOLVER_TAG)
            ?: VehicleScanResolverFragment().also { fragments.beginTransaction().add(container, it, HOME_SCAN_RESOLVER_TAG).commitNow() }
        onDispose { fragments.beginTransaction().remove(resolver).commitNowAllowingStateLoss() }
    }
}

const val HOME_SCAN_RESOLVER_TAG = "home_scan_resolver"

/**
 * The zone sheet over the map while a zone area is selected (a tapped area, or a suggested parking place):
 * ZoneInfoFragment, a child of HomeFragment as in the first commit's HomeScreen container
 * home_subfragment_selected_zone_info; its view model (ZoneInfoViewModel) is the home's.
 */
@Composable
fun HomeZoneInfo(modifier: Modifier = Modifier) {
    val fragment = LocalHomeFragment.current
    // The zone's areas, loaded for the rider's zone while observed: a map tap selects among them (HomeMap).
    fragment.geoData.getAreasByType().observeAsState()
    fragment.areaSelector.observeAreas().observeAsState().value ?: return
    val context = LocalContext.current
    val container = remember { FragmentContainerView(context).apply { id = View.generateViewId() } }
    AndroidView(factory = { container }, modifier = modifier)
    DisposableEffect(fragment) {
        val fragments = fragment.childFragmentManager
        val sheet = io.bratavo.voi.zone.ZoneInfoFragment().also { fragments.beginTransaction().add(container, it, HOME_ZONE_INFO_TAG).commitNow() }
        onDispose { fragments.beginTransaction().remove(sheet).commitNowAllowingStateLoss() }
    }
}

const val HOME_ZONE_INFO_TAG = "home_zone_info"

/**
 * The bound vehicle's card, over the map while the ride flow holds a vehicle. The first commit's
 * HomeScreen shows it in its container home_subfragment_scooter_bound_card_v2, whose fragment
 * (VehicleBoundComposeFragment) is written for another version's view model and whose content
 * (VehicleBoundContent) stands nowhere. It shows the vehicle's code and its price as the price
 * formatting words it; its ride modes open by navigation id 0x7f0a0085 (as the card's view effect
 * OpenDorleNexScreen opens them) and its ride starts through the card's view model, which the card
 * shares with the home (as VehicleBoundFragment does).
 */
@Composable
fun HomeVehicleCard(modifier: Modifier = Modifier) {
    val home = LocalHomeFragment.current
    val card: VehicleBoundViewModel = viewModel(home)
    val bound = card.stateLiveData.observeAsState().value ?: return
    val components = bound.pricePromise.priceComponents
    val prices = remember(bound.pricePromise) {
        val spans = HtmlSpanFormatter()
        components.map { it.formatComponent(bound.pricePromise.pricePromiseType, card.resourceProvider, spans, components.unlockFeeText()) }
    }
    Column(modifier.fillMaxWidth().background(Color.White).padding(16.dp).testTag("vehicleCard")) {
        Text(bound.vehicle.shortName.uppercase())
        prices.forEach { Text("${it.component} ${it.amount.spanned ?: ""}") }
        Row {
            TextButton(onClick = {
                home.navigationHelper.navigateToFragment(home, R.id.id_7f0a0085, bundleOf("vehicleType" to bound.vehicle.type.name.lowercase(), "session_id" to bound.scanAttemptId))
            }) { Text(stringResource(R.string.ride_mode)) }
            // The pre-ride sheet's buttons as the tree builds them: reserve while the precheck offers a
            // reservation time (cancel while reserved), then unlock.
            val loading by card.isLoading.observeAsState(false)
            var buttons = emptyList<BottomSheetBarButton>()
            buildActionButtons(
                LocalContext.current, showCompleteProfileButton = false, isUnlocked = false, hideReserveButtons = false,
                reservationExpiresInMinutes = (card.rideFlow.state.value as? RideState.VehicleBound)?.data?.precheckData?.reservationDurationMin,
                hasExpireReservation = bound.reservationId != null, shouldShowProgress = loading,
                unlockButtonText = stringResource(R.string.ride_unlock), cancelReserveButtonText = stringResource(R.string.cancel),
                onButtonsChanged = { buttons = it }, reservationsOverTime = false,
            )
            buttons.forEach { button ->
                Button(enabled = button.enabled, modifier = Modifier.testTag(button.testTag.orEmpty()), onClick = {
                    when (button.eventType) {
                        RideEventType.Reserve -> card.reserveVehicle()
                        RideEventType.CancelReservation -> card.cancelReservation()
                        // While the zone's ride prerequisites hold the ride back, unlock opens their check (by the
                        // action the tree names for it) in place of the start.
                        RideEventType.Unlock -> if (card.ridePrerequisitesBlockStart()) {
                            home.navigationHelper.navigateToFragment(home, R.id.action_rideFinishFragment_to_ridePrerequisitesCheckFragment, null)
                        } else {
                            card.startRide(withHardLock = false, isAuthenticationRequired = false)
                        }
                        RideEventType.CompleteProfile -> {}
                    }
                }) { Text(button.label) }
            }
        }
    }
}

/**
 * The selected partner (Hyre) car's card over the map, from VehicleSelectionViewModel's items (the tree's card
 * VehicleInfoFragment lists them through a binding and adapter that stand nowhere): plate, name, fuel, the price
 * rows, and the partner's link, whose address (the view model's HandleUrl) opens in the partner's app or a browser.
 */
@Composable
fun HomePartnerCarCard(modifier: Modifier = Modifier) {
    val home = LocalHomeFragment.current
    val selection: VehicleSelectionViewModel = viewModel(home)
    val items = selection.stateLiveData.observeAsState().value.orEmpty()
    val context = LocalContext.current
    DisposableEffect(selection) {
        val open = androidx.lifecycle.Observer<VehicleSelectionViewModel.NavigationEvent> { event ->
            if (event is VehicleSelectionViewModel.NavigationEvent.HandleUrl) {
                context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(event.url)))
            }
        }
        selection.eventFlow.observe(home.viewLifecycleOwner, open)
        onDispose { selection.eventFlow.removeObserver(open) }
    }
    items.forEach { item ->
        Column(modifier.fillMaxWidth().background(Color.White).padding(16.dp).testTag("partnerCarCard")) {
            Text(listOfNotNull(item.vehicleUiInfo.displayId, item.vehicleUiInfo.displayName, item.vehicleUiInfo.displayFuelLevel).joinToString(" "))
            item.priceComponents.forEach { Text("${it.name} ${it.formattedAmount.spanned ?: ""}") }
            item.hyreActionsUi?.let { Button(onClick = { selection.onVehicleItemClicked(item.id) }) { Text(it.deepLinkCaption) } }
        }
    }
}

/**
 * The map tab's buttons that MapOverlayState switches on: the vehicles filter, the map
 * preferences and group rides, stacked at the top end under the status bar.
 */
@Composable
fun HomeMapControls(
    state: MapOverlayState,
    actions: MapActionsState,
    modifier: Modifier = Modifier,
    onGroupRidesClicked: () -> Unit = {},
) {
    Column(modifier.statusBarsPadding().padding(8.dp)) {
        if (state.isSearchDestinationAvailable) {
            IconButton(onClick = actions.onSearchClicked, modifier = Modifier.testTag("homeSearchButton")) {
                Icon(androidx.compose.material.icons.Icons.Filled.Search, contentDescription = null)
            }
        }
        if (state.showFilterButton) {
            IconButton(onClick = actions.onFilterClicked, modifier = Modifier.testTag("homeFilterButton")) {
                Icon(painterResource(R.drawable.ds_ic_filter_29), contentDescription = null)
            }
        }
        if (state.showMapPreferencesButton) {
            IconButton(onClick = actions.onMapPreferencesClicked, modifier = Modifier.testTag("homeMapPreferencesButton")) {
                Icon(painterResource(R.drawable.ic_map), contentDescription = stringResource(R.string.map))
            }
        }
        if (state.showDalriTecButton) {
            TextButton(onClick = onGroupRidesClicked, modifier = Modifier.testTag("homeGroupRidesButton")) {
                Text(stringResource(R.string.group_rides_button_title))
            }
        }
    }
}
