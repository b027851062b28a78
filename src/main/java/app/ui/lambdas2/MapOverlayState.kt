/*
 * Holds an immutable snapshot of what the map overlay shows: flags for banners, cards and buttons,
 * plus vehicle filter, destination load, discount time and ride phase data.
 */
package app.ui.lambdas2

import app.contentcard.ContentCard
import app.geo.NavigationSuggestionsConfig
import loading.LoadState
import app.rides.ui.RidePhase
import io.bratavo.voi.directions.DestinationSuggestionsManager
import result.Outcome
import vehicles.VehicleType

/**
 * Every field has a default. A bare constructor call gives every flag false, no cards, an idle
 * destination load, the scooter filter selected and an idle ride phase, so callers change single
 * fields with copy.
 */
data class MapOverlayState(
	val showNoInternetBanner: Boolean = false,
	val bannerContentCard: BannerContentCard? = null,
	val isSearchDestinationAvailable: Boolean = false,
	val showNavigationTopBar: Boolean = false,
	val activeDestinationState: LoadState<Outcome<DestinationSuggestionsManager.DestinationSuggestion, DestinationSuggestionsManager.DestinationSuggestionsException>> = LoadState.Idle,
	val showReserveParkingSpotInfoCard: Boolean = false,
	val showVehicleFilterToggle: Boolean = false,
	val vehicleFilterOptions: List<VehicleType> = emptyList(),
	val selectedVehicleFilterOption: VehicleType = VehicleType.SCOOTER,
	val reefContentCard: ContentCard? = null,
	val showMapPreferencesButton: Boolean = false,
	val showFilterButton: Boolean = false,
	val isVehicleFilterActive: Boolean = false,
	val isFollowingUserLocation: Boolean = false,
	val showNavigationButton: Boolean = false,
	val showHelpButton: Boolean = false,
	val showFindParking: Boolean = false,
	val destinationFeaturesConfig: NavigationSuggestionsConfig = NavigationSuggestionsConfig(),
	val discountTimeLeft: Long? = null,
	val showDalriTecButton: Boolean = false,
	val showScanButton: Boolean = false,
	val showRidePrerequisitesCard: Boolean = false,
	val showNoOperationCard: Boolean = false,
	val showZoneInfoCard: Boolean = false,
	val inDalriTecMode: Boolean = false,
	val showAddGuestScanButton: Boolean = false,
	val rides2Phase: RidePhase = RidePhase.IDLE,
)
