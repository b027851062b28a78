/*
 * Polls nearby Hyre vehicles, attaches each vehicle's price model and exposes the priced list as
 * LiveData. A change in area state, feature configs or login state makes the vehicles stream
 * switch to a new periodic poll centred on the current area, or to an empty list. Each poll
 * fetches vehicles, then either reuses the cached price models for up to six hours or reloads them
 * through updatePricingCache, which replaces pricingCache. Vehicles without a matching model are
 * left out and reported together as one non-fatal error.
 */
package hyre.pricing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import hyre.api.HyreApi
import errors.ErrorReporter
import app.result.getValueOrNull
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import app.geo.LatLng
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import app.flow3.combineWith
import livedata.periodicExecution
import app.result.Result2
import app.user.UserSettings
import app.ui.text.Clock

public class HyreManager(
    globalUiScope: CoroutineScope,
    private val hyreApi: HyreApi,
    private val errorsDispatcher: ErrorReporter,
    geoData: AreaStatusProvider,
    private val clock: Clock,
    private val featuresRegistry: FeatureRegistry,
    private val userSettings: UserSettings
) : VehicleSource {

  private val scope = globalUiScope

  /**
   * Any change in area state, feature configs or the rider's Hyre cars switch (the map preferences')
   * restarts polling, which runs only while the switch is on: off, there are no cars. The area state
   * must be non-null or the !! throws.
   */
  override val vehicles: LiveData<List<VehicleSource.HyreVehicleWithPrice>> =
      geoData
          .getState()
          .combineWith(featuresRegistry.featureConfigs.liveData)
          .combineWith(userSettings.getLoginStateLiveData())
          .switchMap {
            // it is a nested pair. it.first.first is the area state, it.first.second is the
            // feature configs, which only trigger a restart, and it.second is the login state. Any
            // value other than true, null included, gives an empty list.
            if (it.second == true) createPeriodicExecution(it.first.first!!.center)
            else MutableLiveData(emptyList())
          }

  /**
   * Starts with no timestamp, so the first poll always loads prices. Only updatePricingCache
   * replaces it, and it replaces it as a whole.
   */
  private var pricingCache = PricingCache()

  // Polls vehicles around the location; a failed fetch yields an empty list.
  private fun createPeriodicExecution(
      location: LatLng
  ): LiveData<List<VehicleSource.HyreVehicleWithPrice>> =
      scope.periodicExecution { _: Long ->
        fetchVehiclesAndMatchPricing(location).getValueOrNull() ?: emptyList()
      }

  suspend fun fetchVehiclesAndMatchPricing(
      location: LatLng
  ): Result2<List<VehicleSource.HyreVehicleWithPrice>> {
    // This call sits before the try, so exceptions it throws escape; only a returned Failure is
    // passed on.
    val vehiclesResult =
        hyreApi.getAvailableVehiclesAround(
            timeWindow = 60,
            location = location,
            radius = 15_000)
    // Backend errors become failures; anything else is rethrown.
    return try {
      when (vehiclesResult) {
        is Result2.Success -> {}
        is Result2.Failure -> return Result2.failure(vehiclesResult.error)
      }
      val vehicles = vehiclesResult.value
      val cacheTimestamp = pricingCache.updateTimestamp
      // Valid up to and including six hours after the last load. Stored at 1_000 ms, it holds
      // until the clock reads 21_601_000 ms.
      val isCacheValid: Boolean =
          (cacheTimestamp != null &&
              clock.currentTimeMillis() <= cacheTimestamp + TimeUnit.HOURS.toMillis(6))
      val pricingResult =
          if (isCacheValid) Result2.Success(pricingCache.pricingModels) else updatePricingCache()
      // A pricing failure fails the whole fetch even though the vehicles loaded, so that poll
      // emits an empty list.
      when (pricingResult) {
        is Result2.Success -> {}
        is Result2.Failure -> return Result2.failure(pricingResult.error)
      }
      val pricingModels = pricingResult.value
      val result = ArrayList<VehicleSource.HyreVehicleWithPrice>()
      val vehiclesWithoutPricing = ArrayList<String>()
      // For example, vehicles a (pricing 1) and b (pricing 9) with models {1} give [a with model
      // 1] and report "b".
      for (vehicle in vehicles) {
        val pricingId = vehicle.pricingId
        val pricingModel = pricingModels[pricingId]
        if (pricingModel != null) {
          result.add(VehicleSource.HyreVehicleWithPrice(vehicle, pricingModel))
        } else {
          vehiclesWithoutPricing.add(vehicle.id)
        }
      }
      if (vehiclesWithoutPricing.isNotEmpty()) {
        errorsDispatcher.reportNonFatal(
            NonFatalError.HyreVehiclesWithoutPricing(vehiclesWithoutPricing.joinToString()))
      }
      Result2.Success(result)
    } catch (e: Throwable) {
      if (e !is BackendException) throw e
      Result2.failure(e)
    }
  }

  private suspend fun updatePricingCache(): Result2<Map<Int, VehicleSource.HyrePriceModel>> {
    val pricingModels = hyreApi.getPricesAndRules()
    // Backend errors become failures; anything else is rethrown.
    return try {
      when (pricingModels) {
        is Result2.Success -> {}
        is Result2.Failure -> return Result2.failure(pricingModels.error)
      }
      // Indexed by model id; on duplicate ids the last model wins. On failure the old cache stays,
      // so an expired cache is retried on the next poll.
      val pricingModelsIndexed = pricingModels.value.associateBy { it.id }
      pricingCache = PricingCache(pricingModelsIndexed, clock.currentTimeMillis())
      Result2.Success(pricingModelsIndexed)
    } catch (e: Throwable) {
      if (e !is BackendException) throw e
      Result2.failure(e)
    }
  }
}
