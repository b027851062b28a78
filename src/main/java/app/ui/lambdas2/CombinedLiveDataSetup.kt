/*
 * Receives a CombineBuilder and registers 25 sources with it, each paired with the merger that
 * handles that source. Sources come from the constructor's providers and content-card owners, and
 * from members of the home view model such as its location provider, markers, destination
 * suggestions manager, feature registry and state repository. Every addSource call passes null as
 * its second argument. The function returns Unit; its only effect is the registrations on the
 * builder.
 */
package app.ui.lambdas2

import app.banners.reducers.FlagsCardMerger
import app.cards.reducers.StatusCardMerger
import app.common.reducers.AreaMerger
import app.common.reducers.ReefContentMerger
import app.config.ConfigProvider
import app.contentcard.ContentCardOwner
import app.controller.reducers.ControllerStateMerger
import app.flow3.CombineScope
import app.geo.AreaSelector
import app.geo.ZoneStateProvider
import app.home.reducers.FilterStateMerger
import app.home.reducers.RepositoryStateMerger
import app.home.reducers.ZoneStateMerger
import app.location2.LocationSituationSource
import app.map.reducers.MarkerMerger
import app.parking.reducers.ParkingSpotMerger
import app.rides.RideSource
import app.session.SessionProvider
import app.ui.callbacks.RidePrerequisitesChecker
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.home.EnabledLiveData
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.RideSessionKeeper

/**
 * Registers every source of the home screen state with its merge function.
 */
public class CombinedLiveDataSetup(
  public val rideSource: RideSource,
  public val viewModel: HomeViewModel3,
  public val situationSource: LocationSituationSource,
  public val zoneStateProvider: ZoneStateProvider,
  public val rideStatus: ContentCardOwner,
  public val ridePrice: ContentCardOwner,
  public val rideTimer: ContentCardOwner,
  public val rideCard: ContentCardOwner,
  public val rideBanner: ContentCardOwner,
  public val rideFlags: ContentCardOwner,
  public val rideSessionKeeper: RideSessionKeeper,
  public val stateController: RidePrerequisitesChecker,
  public val areaSelector: AreaSelector,
  public val sessionProvider: SessionProvider,
  public val configProvider: ConfigProvider,
) : Function1<Any?, Any?> {

  override fun invoke(value: Any?): Any? {
    // The argument must be a CombineBuilder; any other type throws ClassCastException before any
    // source is registered.
    val builder = value as CombineScope.CombineBuilder
    builder.addSource(rideSource.rides(), null, RideSourceMerger(1))
    val viewModel = this.viewModel
    builder.addSource(viewModel.locationProvider.location(), null, LocationMerger(0))
    builder.addSource(situationSource.situation(), null, SituationMerger(1))
    // ZoneStateMerger, FilterStateMerger, ActiveRideMerger and MarkerMerger are the only mergers
    // given the view model. The rest take just an integer, or a byte and an integer.
    builder.addSource(zoneStateProvider.zones(), null, ZoneStateMerger(viewModel, 2))
    builder.addSource(viewModel.filtersRepository.filters(), null, FilterStateMerger(viewModel, 2))
    builder.addSource(rideStatus.card(), null, StatusCardMerger(1))
    builder.addSource(ridePrice.card(), null, PriceCardMerger(0))
    builder.addSource(rideTimer.card(), null, TimerCardMerger(1))
    builder.addSource(rideCard.card(), null, RideCardMerger(0))
    builder.addSource(rideBanner.card(), null, BannerCardMerger(0))
    builder.addSource(rideFlags.card(), null, FlagsCardMerger(2))
    builder.addSource(rideSessionKeeper.activeRide(), null, ActiveRideMerger(viewModel, 0))
    val markerMerger = MarkerMerger(viewModel, 1)
    builder.addSource(viewModel.markers, null, markerMerger)
    builder.addSource(stateController.state(), null, ControllerStateMerger(0.toByte(), 2))
    // One suggestions manager feeds two sources: the suggestions and the active destination
    // result.
    val manager: DestinationSuggestionsManager = viewModel.destinationSuggestionsManager
    builder.addSource(manager.destinationSuggestions(), null, SuggestionsMerger(1))
    // StateSaverFunction with mask 0 casts its first argument to HomeViewModel3.DestinationState2
    // and its second to DestinationState. It returns a copy with activeDestinationResult replaced,
    // so the builder must pass the current state first and the emitted value second.
    builder.addSource(manager.activeDestinationResult(), null, StateSaverFunction(0))
    // This one feature registry supplies the home-filters, nearest-parking and remote-config
    // feature flags below.
    val featureRegistry = viewModel.featureRegistry
    builder.addSource(featureRegistry.homeFiltersFeature().enabled, null, FiltersFeatureMerger(1))
    builder.addSource(areaSelector.selectedArea(), null, AreaMerger(2))
    builder.addSource(featureRegistry.nearestParkingFeature().enabled, null, ParkingFeatureMerger(0))
    builder.addSource(viewModel.reserveParkingSpotInfo.infoCard(), null, ParkingSpotMerger(1))
    builder.addSource(sessionProvider.session(), null, SessionMerger(0))
    val configValues = configProvider.remoteConfig().values()
    val enabled = featureRegistry.remoteConfigFeature().enabled
    // The remote config values and the remote-config feature's enabled flag are joined into one
    // EnabledLiveData and registered as a single source.
    builder.addSource(EnabledLiveData(configValues, enabled), null, ConfigMerger(0))
    builder.addSource(viewModel.reefContent, null, ReefContentMerger(0.toByte(), 1))
    builder.addSource(viewModel.filterToggles, null, FilterTogglesMerger(1))
    // The repository's state flow passes through n_2.b with null and 3 before it is registered,
    // rather than being added directly like the other sources.
    builder.addSource(
      androidx.lifecycle.n_2.b(viewModel.stateRepository.stateFlow(), null, 3),
      null,
      RepositoryStateMerger(0.toByte(), 3),
    )
    return Unit
  }
}
