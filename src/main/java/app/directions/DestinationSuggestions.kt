/*
 * Keeps a live list of walking routes to a vehicle and exposes it as route data. Each vehicles
 * update cancels the pending route job and starts a FindDirectionsContinuation, which writes only
 * a successful route into suggestions.
 */
package app.directions

import androidx.lifecycle.MediatorLiveData
import app.feature.config.FeatureRegistry
import app.route.Route
import app.route.RouteCalculator
import app.route.RouteStateSource
import concurrency.CoroutineScopeHolder
import io.bratavo.voi.directions.DestinationSuggestionsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.LocationProvider
import vehicles.VehiclesKeeper

/**
 * directionSuggestionsManager is a plain constructor parameter, used only by the init block's
 * observer lambda.
 */
class DestinationSuggestions(
  directionSuggestionsManager: DestinationSuggestionsManager,
  val vehiclesKeeper: VehiclesKeeper,
    val locationProvider: LocationProvider,
    val directionsResolver: RouteCalculator,
    val featuresRegistry: FeatureRegistry,
    val globalCoroutineScope: CoroutineScope
) : RouteStateSource<Route.PolylineRoute> {
  var scopeHolder: CoroutineScopeHolder? = null
  /**
   * Holds the single in-flight route computation, so that the next vehicles update can cancel it.
   */
  private var directionsJob: Job? = null
  val suggestions = MediatorLiveData<List<Route.PolylineRoute>>()

  /**
   * Same object as suggestions, so route consumers and this class's writes share one LiveData.
   */
  override val routeData: MediatorLiveData<List<Route.PolylineRoute>> = suggestions

  init {
    // Recomputes the walking route whenever the observed vehicles change
    suggestions.addSource(vehiclesKeeper.vehiclesLiveData()) {
      // Every vehicles update cancels the previous run and launches a new one, so the latest
      // update sets the value.
      directionsJob?.cancel()
      directionsJob = globalCoroutineScope.launch {
        // getActiveBooking() is read inside the coroutine, so each run uses the booking id current
        // at launch time.
        FindDirectionsContinuation(
          this@DestinationSuggestions,
          directionSuggestionsManager.getActiveBooking()
        ).run()
      }
    }
  }
}
