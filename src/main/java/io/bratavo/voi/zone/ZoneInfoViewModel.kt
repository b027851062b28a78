/*
 * Turns the currently selected map area into a ZoneInfoState for an info sheet, and turns clicks
 * on that sheet into selection changes or one-off effects. A MediatorLiveData rebuilds the whole
 * state through updateState whenever the area selection, the selected parking spot or the ride
 * state emits. Each rebuild reads the latest value of all three sources, plus the geo status,
 * rather than the value that just arrived. Geo areas get a localized title and description per
 * ZoneType, a free-places count and reservation flags. Parking suggestions get a name, a
 * picture-dependent description and an optional directions action.
 */
package io.bratavo.voi.zone

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import errors.ErrorReporter
import app.geo.AreaPicture
import app.geo.AreaSelector
import app.geo.AreaStatusProvider
import app.geo.LatLng
import app.geo.isParkingSpot
import app.geo.ZoneSpeedLimits
import app.geo.ZoneType
import io.bratavo.voi.R
import java.net.URL
import kotlin.coroutines.CoroutineContext
import app.ui.text.SingleEventLiveData
import app.navigation2.UriResolver
import parking.reservation.ParkingSpotSelectionKeeper as SpotSelectionKeeper
import app.resources.ResourceProvider
import app.scope.ScopedViewModel

/**
 * Responsible for extracting/producing displayable information that we have
 * about the current geo zone we are in.
 */
class ZoneInfoViewModel(
    private val associatedAreaKeeper: AreaSelector,
    geoData: AreaStatusProvider,
    uiContext: CoroutineContext,
    private val externalNavigationResolver: UriResolver,
    private val errorDispatcher: ErrorReporter,
    private val eventTracker: EventTracker,
    private val resourceProvider: ResourceProvider,
    private val parkingSpotSelectionKeeper: SpotSelectionKeeper,
) : ScopedViewModel(uiContext) {

    /**
     * Written only by updateState, which replaces the whole value on each rebuild; exposed
     * read-only through state.
     */
    private val mutableState = MediatorLiveData<ZoneInfoState>()
    val state: LiveData<ZoneInfoState> = mutableState
    /**
     * Carries click results, the info-screen and maps-navigation requests, apart from the
     * persistent state.
     */
    private val effectChannel = SingleEventLiveData<ZoneInfoEffect>()
    val effects: LiveData<ZoneInfoEffect> = effectChannel

    /**
     * Seeds an empty state first so currentState() has a value before any source emits.
     */
    init {
        // Set initial state
        mutableState.value = ZoneInfoState()
        // Every source shares this rebuild, so the emitted value is ignored and the state is
        // recomputed from scratch.
        val moveToState = {
            updateState(mutableState, this@ZoneInfoViewModel, geoData)
            Unit
        }
        // Begins listening to all providers of information that the state relies on.
        mutableState.addSource(associatedAreaKeeper.observeAreas()) {
            moveToState()
        }
        mutableState.addSource(parkingSpotSelectionKeeper.selectedSpotLive) {
            moveToState()
        }
        mutableState.addSource(parkingSpotSelectionKeeper.rideStateLive) {
            moveToState()
        }
    }

    /**
     * Throws IllegalStateException if the value is null; init sets a value before any click can
     * arrive.
     */
    fun currentState() = state.value ?: error("State should be initialized.")

    /** The sheet's close and its drag handle let the selected area go; the home hides the sheet. */
    fun onCloseClick() = associatedAreaKeeper.clear()

    fun onDragHandleClick() = associatedAreaKeeper.clear()

    /** Reserves the shown parking spot for the ride. */
    fun onReserveClick() {
        // Does nothing when areaId is null, which covers parking suggestions and the empty state,
        // since only geo areas set it.
        currentState().areaId?.let(parkingSpotSelectionKeeper::reserveSpot)
    }

    /** Directions to the suggested parking place, in the maps app. */
    fun onGetDirectionsClick() {
        // Coordinates are set only for parking suggestions, so for geo areas this emits nothing.
        // The URI is built the same way as the one checked with canHandle.
        currentState().coordinates?.let { effectChannel.value = ZoneInfoEffect.OpenGoogleMapsWithUri(buildNavigationUri(it)) }
    }

    /** The photo opens the parking place's info screen on its full-screen photo, with the sheet's title and description. */
    fun onPhotoClick(photoUrl: URL) {
        // Prefers the state's fullScreenPhotoUrl and falls back to the clicked URL when the state
        // has none.
        effectChannel.value = ZoneInfoEffect.OpenParkingSuggestionInfoScreen((currentState().fullScreenPhotoUrl ?: photoUrl).toString(), currentState().zoneTitle, currentState().zoneDescription)
    }

    /**
     * Defaults describe the empty sheet shown when no area is selected. A parking suggestion also
     * leaves the reservation fields, areaId and isDismissible at these defaults.
     */
    data class ZoneInfoState(
        val zoneTitle: String = "",
        val zoneDescription: String = "",
        val availablePlaces: String? = null,
        val isOccupied: Boolean = false,
        val canReserve: Boolean = false,
        val areaId: String? = null,
        val isReservedByMe: Boolean = false,
        val isDismissible: Boolean = false,
        val thumbnailPhotoUrl: URL? = null,
        val fullScreenPhotoUrl: URL? = null,
        val showGetDirections: Boolean = false,
        val coordinates: LatLng? = null
    )

    sealed class ZoneInfoEffect {
        /**
         * url is the string form of the chosen photo URL; title and description are copied from
         * the current state.
         */
        data class OpenParkingSuggestionInfoScreen(val url: String, val title: String, val description: String) :
            ZoneInfoEffect()

        /**
         * uri has the form built by buildNavigationUri.
         */
        data class OpenGoogleMapsWithUri(val uri: String) : ZoneInfoEffect()
    }

    companion object {

        /**
         * Derives the state only from what it reads at call time, so calls in any order give the
         * same result for the same inputs.
         */
        private fun updateState(
            stateLiveData: MediatorLiveData<ZoneInfoState>,
            viewModel: ZoneInfoViewModel,
            geoData: AreaStatusProvider
        ) {
            // Picks the branch from the current selection; null means nothing is selected and
            // yields the default state.
            val state = when (val area = viewModel.associatedAreaKeeper.observeAreas().value) {
                is AreaSelector.AreaState.GeoArea -> {
                    val geoZone = geoData.getState().value
                    val selectedSpotId = viewModel.parkingSpotSelectionKeeper.selectedSpotLive.value
                    // A null ride state counts as no active ride.
                    val isRideActive = viewModel.parkingSpotSelectionKeeper.rideStateLive.value == true
                    val zoneType = area.area.type
                    // Requires a non-null id, so a null selected spot never matches an area, even
                    // one whose id is null.
                    val isReservedByMe = (selectedSpotId != null && selectedSpotId == area.area.id)

                    // UNKNOWN gets an empty title. The overcrowded variants share the title of
                    // their normal type.
                    val zoneTitle = when (zoneType) {
                        ZoneType.GREAT_PARKING_SPOT,
                        ZoneType.GREAT_PARKING_SPOT_OVERCROWDED -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_title_great_parking_spot
                        )

                        ZoneType.SLOW -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_title_slow_zone
                        )

                        ZoneType.NO_RIDING -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_title_no_riding_zone
                        )

                        ZoneType.NO_PARKING -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_title_no_parking_zone
                        )

                        ZoneType.PARKING_SPOT,
                        ZoneType.PARKING_SPOT_OVERCROWDED -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_title_parking_zone
                        )

                        ZoneType.SOFT_MPZ -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_title_soft_mpz
                        )

                        ZoneType.FREE_FLOATING -> viewModel.resourceProvider.getFormattedString(
                            R.string.zone_free_floating_title
                        )

                        ZoneType.UNKNOWN -> ""
                    }

                    // Unlike the title, overcrowded variants get their own shared description
                    // instead of their normal type's.
                    val zoneDescription = when (area.area.type) {
                        ZoneType.GREAT_PARKING_SPOT -> {
                            // The bonus text needs a reward, a non-null geo status, and a non-null
                            // result from each later step. If the reward is absent or any step
                            // yields null, the whole chain is null and the elvis falls back to the
                            // plain description.
                            area.area.reward
                                ?.let {
                                    val parkingBonus = it
                                    geoZone
                                        ?.let { info ->
                                            ZoneSpeedLimits.toSpeedLimit(
                                                info,
                                                parkingBonus
                                            )
                                        }
                                        ?.let {
                                            viewModel.resourceProvider.getCurrencyName(it)
                                        }
                                        ?.let { speedLimit ->
                                            viewModel.resourceProvider.getFormattedString(
                                                R.string.map_zone_description_great_parking_spot_with_bonus,
                                                speedLimit
                                            )
                                        }
                                }
                                ?: viewModel.resourceProvider.getFormattedString(
                                    R.string.map_zone_description_great_parking_spot
                                )
                        }

                        ZoneType.GREAT_PARKING_SPOT_OVERCROWDED,
                        ZoneType.PARKING_SPOT_OVERCROWDED -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_description_parking_spot_overcrowded
                        )

                        ZoneType.SLOW -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_description_slow_zone
                        )

                        ZoneType.NO_RIDING -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_description_no_riding_zone
                        )

                        ZoneType.NO_PARKING -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_description_no_parking_zone
                        )

                        ZoneType.PARKING_SPOT -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_description_parking_spot
                        )

                        ZoneType.SOFT_MPZ -> viewModel.resourceProvider.getFormattedString(
                            R.string.map_zone_description_soft_mpz
                        )

                        ZoneType.FREE_FLOATING -> viewModel.resourceProvider.getFormattedString(
                            R.string.zone_free_floating_description
                        )

                        ZoneType.UNKNOWN -> ""
                    }

                    // When the spot is reserved by the user, the fixed text "Reserved" replaces
                    // the free-places count.
                    val availablePlacesString = if (isReservedByMe) {
                        "Reserved"
                    } else {
                        // Any other area shows a count only when it has occupancy data and its
                        // type passes isParkingSpot; otherwise the count is null.
                        area.area.parkingOccupancy
                            ?.takeIf {
                                zoneType.isParkingSpot()
                            }
                            ?.let {
                                // The first component is taken as capacity and the second as used.
                                // Capacity 10 with 12 used gives -2, which is clamped to 0 and
                                // shown as "0".
                                val (capacity, used) = it
                                (capacity - used).coerceAtLeast(minimumValue = 0)
                            }
                            ?.toString()
                    }

                    // Pictures are ranked by height-to-width ratio, and an empty list gives null
                    // for both. Below, the highest-ratio picture feeds fullScreenPhotoUrl and the
                    // lowest feeds thumbnailPhotoUrl.
                    val fullScreenImage = area.area.pictures.minByOrNull(::averageRating)
                    val thumbNail = area.area.pictures.maxByOrNull(::averageRating)

                    // canReserve needs all four conditions: an active ride, not already reserved
                    // by the user, a parking-spot type, and not overcrowded.
                    ZoneInfoState(
                        zoneTitle = zoneTitle,
                        zoneDescription = zoneDescription,
                        availablePlaces = availablePlacesString,
                        isOccupied = area.area.overCrowded,
                        canReserve = isRideActive && !isReservedByMe && zoneType.isParkingSpot() && !area.area.overCrowded,
                        areaId = area.area.id,
                        isReservedByMe = isReservedByMe,
                        isDismissible = zoneType.isParkingSpot(),
                        fullScreenPhotoUrl = thumbNail?.url,
                        thumbnailPhotoUrl = fullScreenImage?.url,
                        showGetDirections = false,
                        coordinates = null,
                    )
                }

                is AreaSelector.AreaState.ParkingSuggestionArea -> {
                    val fullScreenImage = area.parkingSuggestion.pictures.minByOrNull(ZoneInfoViewModel::averageRating)
                    val thumbNail = area.parkingSuggestion.pictures.maxByOrNull(ZoneInfoViewModel::averageRating)
                    // Falls back to the generic parking-zone title when the suggestion has no
                    // name.
                    val titleString = area.parkingSuggestion.name ?: viewModel.resourceProvider.getFormattedString(
                        R.string.map_zone_title_parking_zone
                    )
                    // fullScreenImage is null only when the suggestion has no pictures, which
                    // selects the no-picture description.
                    val descriptionString = viewModel.resourceProvider.getFormattedString(
                        when (fullScreenImage) {
                            null -> R.string.map_zone_description_parking_suggestion_no_picture
                            else -> R.string.map_zone_description_parking_suggestion
                        }
                    )
                    // Directions are offered only when the suggestion has no route and some
                    // handler accepts the navigation URI for its destination.
                    val showNavigationAction =
                        area.parkingSuggestion.route == null && viewModel.externalNavigationResolver.canHandle(
                            buildNavigationUri(area.parkingSuggestion.destination)
                        )

                    ZoneInfoState(
                        zoneTitle = titleString,
                        zoneDescription = descriptionString,
                        fullScreenPhotoUrl = thumbNail?.url,
                        thumbnailPhotoUrl = fullScreenImage?.url,
                        showGetDirections = showNavigationAction,
                        coordinates = area.parkingSuggestion.destination
                    )
                }

                null -> ZoneInfoState()
            }
            // Assigning value requires the main thread; the function is called from
            // MediatorLiveData source callbacks.
            stateLiveData.value = state
        }

        /**
         * Width is clamped to at least 1 to avoid dividing by zero. A picture 800 high and 600
         * wide rates 1.33; one with width 0 and height 50 rates 50.0.
         */
        private fun averageRating(picture: AreaPicture) = picture.height.toDouble() / picture.width.coerceAtLeast(1)

        /**
         * Latitude 59.3 and longitude 18.0 give "google.navigation:q=59.3,18.0&mode=b".
         */
        private fun buildNavigationUri(destination: LatLng) = "google.navigation:q=${destination.latitude}," +
            "${destination.longitude}&mode=b"
    }
}
