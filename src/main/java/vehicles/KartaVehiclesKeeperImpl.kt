package vehicles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.backend.apicall.ApiEventFactory
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import dagger.Lazy
import app.result.Result2
import app.ui.text.Clock
import app.user.UserInfoProvider
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.BackendApi
import karta.VehicleType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import location.LocationProvider
import location.LocationSample
import ride.PrecheckData
import ride.PreCheckVehicleSuggestion
import ride.ResolverUiHost

class KartaVehiclesKeeperImpl(
    private val globalUiScope: CoroutineScope,
    private val backend: BackendApi,
    private val clock: Clock,
    private val geoData: AreaStatusProvider,
    private val authenticationData: UserInfoProvider,
    private val featuresRegistry: FeatureRegistry,
    private val loggingParamsFactory: ApiEventFactory,
    private val userLocation: LocationProvider,
    private val appRideState: Lazy<ResolverUiHost>
) : KartaVehiclesKeeper {
    /**
     * Built once from geoData.state; getVehicles returns this same instance on every call.
     */
    private val vehicles = MediatorLiveData<Result2<*>>().apply {
        // The tree's DispatchingLambda case 21: per zone, the zone's vehicles fetched every 10 s
        // (its feature flag, FeaturesRegistry.getProvider(), is declared nowhere).
        addSource(geoData.getState().switchMap { zone ->
            liveData<Result2<*>> {
                while (true) {
                    emit(requestKartaBackend(zone.zoneId))
                    delay(10_000L)
                }
            }
        }) { value = it }
    }

    override fun getVehicles(): MediatorLiveData<*> {
        return vehicles
    }

    /**
     * Fetches only for signed-in users who are not on a ride, or who are in a group
     * ride. Otherwise it fails with NotAuthorizedException.
     */
    suspend fun requestKartaBackend(vehicleId: String?): Result2<*> {
        var backend: BackendApi? = null
        if (authenticationData.hasPhone()) {
            val rs = appRideState.get().currentState()
            // Only allowed while not on a ride, or while in a group ride
            if (!rs.isOnRide || rs.isGroup) {
                backend = this.backend
            }
        }
        if (backend == null) {
            return Result2.failure(NotAuthorizedException)
        }
        val loggingParams = loggingParamsFactory.create("KartaVehiclesKeeperImpl", "GET_KARTA_VEHICLES", null)
        // PeriodicExecution hands the zone's id: the zone's vehicles.
        val result = backend.getVehiclesInZone(vehicleId.orEmpty(), emptyList<String>()) as Result2<*>?
        val failure = NotAuthorizedException
        // A null backend result is also reported as NotAuthorizedException.
        return result ?: Result2.failure(failure)
    }

    override suspend fun precheckVehicleByLocation(
        vehicleType: VehicleType,
        location: LocationSample,
        dist: Double,
        testMode: Boolean
    ): Result2<Pair<PrecheckData?, PreCheckVehicleSuggestion?>> {
        // A missing zone or a missing current location fails before any backend call is made.
        val zi = geoData.getState().value
        val zoneId = zi?.zoneId ?: return Result2.failure(NotAuthorizedException)
        val currentLocation = userLocation.getLocation() ?: return Result2.failure(NotAuthorizedException)
        // Only coordinates are sent (the backend's marker precheck) and the result is remapped; the
        // flag (precheckByCoordinates) and the other call it chose are declared nowhere.
        val vehicleTypeValue = vehicleType.value
        val loggingParams = loggingParamsFactory.create("KartaVehiclesKeeperImpl", "KARTA_PRECHECK_BY_LOCATION", null)
        val result = backend.precheckAtMarker(zoneId, location.latitude, location.longitude, dist, vehicleTypeValue, currentLocation, testMode, null)
        // Backend errors thrown while mapping become failures; anything else is rethrown
        return try {
            when (result) {
                is Result2.Success -> Result2.Success(value = Pair<PrecheckData?, PreCheckVehicleSuggestion?>(result.value, null))
                is Result2.Failure -> Result2.failure(result.error)
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private companion object
}
