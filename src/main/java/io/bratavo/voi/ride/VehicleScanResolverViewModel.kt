/*
 * Resolves the vehicle a rider scanned or picked for the ride flow. stateHolder watches rideFlow's
 * state and starts a lookup whenever that state is a resolving one. scanVehicle gets the rider's
 * location, runs the backend's short-code precheck and tracks analytics for each outcome; its
 * failures are thrown as NoLocationProvidedException or VehicleResolutionException. handleError
 * turns those two exceptions into a UiState on uiStateLiveData and cancels the ride flow. Other
 * helpers fetch a pre-ride reservation, build a pre-ride config from a precheck and test whether a
 * point lies in a slow zone.
 */
package io.bratavo.voi.ride

import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.backend.apicall.errorCode
import app.backend.apicall.errorDialog
import analytics.EventTracker
import analytics.PermissionGranted
import analytics.RatingPrompted
import analytics.ReceiptIdHolder
import analytics.ScanAttemptEvent
import app.feature.config.FeatureRegistry
import app.geo.Area
import app.geo.AreaStatusProvider
import app.geo.AreaFilter
import app.geo.ZoneType
import app.geo.getAreaUnderPoint
import app.result.getValueOrNull
import app.result.mapError
import app.scope.ScopedViewModel
import app.ui.callbacks.RidePrerequisitesChecker
import app.ui.text.SingleEventLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import kotlinx.coroutines.launch
import io.bratavo.common.data.backend.BackendException
import io.bratavo.geo.FeaturesExtractor
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import location.LocationProvider
import map.geo.GeoPoint
import ride.PrecheckData
import ride.PreCheckVehicleSuggestion
import ride.PrerideConfig
import vehicles.KartaVehiclesKeeper
import vehicles.VehicleType
import vehicles.VehiclesKeeper

class VehicleScanResolverViewModel(
    private val backend: BackendApi,
    internal val rideFlow: RideController,
    internal val vehiclesKeeper: VehiclesKeeper,
    private val locationProvider: LocationProvider,
    private val loggingParamsFactory: ApiEventFactory,
    internal val analyticsEventDispatcher: EventTracker,
    private val ridePrerequisitesChecker: RidePrerequisitesChecker,
    private val uiCoroutineContext: CoroutineContext,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val geoData: AreaStatusProvider,
    private val featuresExtractor: FeaturesExtractor,
    internal val featuresRegistry: FeatureRegistry,
    internal val kartaVehiclesKeeper: KartaVehiclesKeeper
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Wraps a backend failure from the precheck so that handleError can tell it apart from other
     * errors and read its error code and dialog.
     */
    data class VehicleResolutionException(
        val backendException: BackendException
    ) : Exception()

    /**
     * A single shared instance, thrown by scanVehicle when the location provider returns null.
     */
    object NoLocationProvidedException : Exception()

    /**
     * The outcomes a lookup can show on screen; most are objects without data, and a few carry the
     * values their dialog needs.
     */
    sealed class UiState {
        object ShowVehicleTooFar : UiState()
        object ShowVehicleRiding : UiState()
        object ShowVehicleNotFound : UiState()

        data class ShowOysterErrorDialog(
            val document: ThemedColorHolder
        ) : UiState()

        data class ShowVehicleInNoRidingZoneDialog(
            val vehicleType: VehicleType,
            val minutesToRidingZone: Int
        ) : UiState()

        object ShowVehicleNotAvailable : UiState()
        data class ShowVehicleInSlowZoneDialog(
            val vehicleType: VehicleType
        ) : UiState()

        object ShowLocationRequired : UiState()
        data class ShowGeneralBackendError(
            val title: String,
            val message: String
        ) : UiState()

        object ShowVehicleNotConnected : UiState()
        object ShowZoneAsleep : UiState()

        object ShowVehicleCategoryAsleep : UiState()

        object ShowPendingDocumentValidation : UiState()
    }

    /**
     * Written only by handleError in this class, and read by the screen through stateHolder.
     */
    internal val uiStateLiveData = MutableLiveData<UiState>()

    /**
     * The ride flow's resolving states start their lookups here (the tree's CallbackDispatcher
     * case 15): a scanned or typed code ([fetchVehicle]) and a tapped map marker
     * ([precheckKartaMarker]) are prechecked; the UI states those
     * lookups set are handed on once each.
     */
    val stateHolder = SingleEventLiveData<VehicleScanResolverViewModel.UiState>(
        rideFlow.state.switchMap { state ->
            when (state) {
                is RideState.ResolvingVehicleByShortId -> launch { fetchVehicle(state.scanAttemptId, state.bindingAttempt) }
                is RideState.ResolvingKartaMarker -> launch { precheckKartaMarker(state.kartaMarkerPrecheckIntent) }
                else -> Unit
            }
            // The same uiStateLiveData is returned for every state, so the visible source never
            // changes. Each state value that passes through still runs the launch above, so a
            // resolving state that arrives twice starts two lookups. Like any switchMap, this runs
            // only while stateHolder has an active observer.
            uiStateLiveData
        }
    )

    /**
     * Any failed answer becomes null through getValueOrNull. The request is logged under the
     * GET_PRE_RIDE_RESERVATION event with the zone id as an extra.
     */
    internal suspend fun fetchPreRideReservation(zoneId: String, sessionId: String): PreRideReservation? =
        backend.fetchPreRideReservation(
            zoneId,
            sessionId,
            loggingParamsFactory.create(
                "VehicleScanResolverViewModel",
                "GET_PRE_RIDE_RESERVATION",
                mapOf("zone_id" to zoneId)
            )
        )
            .getValueOrNull()

    /**
     * The pre-ride steps of the prechecked vehicle: the precheck's answer carries them (no call of
     * the backend's other, a config of its own, stands in the tree; its game comes as the code
     * precheck's reactionTestConfig, as the group's reads it). Without them the config has all three fields null.
     */
    internal fun fetchPreRideConfig(precheck: PrecheckData): PrerideConfig =
        PrerideConfig(precheck.reactionTestConfig ?: precheck.catchTheHelmet, precheck.helmetSelfie, precheck.requireChildSeatSafetyConfirmation)

    /**
     * Gives false when the areas have not been loaded yet, when no slow-zone area lies under the
     * point, or when that area has a null type list. It gives true only when the area's
     * vehicleTypes contain the given type.
     */
    internal suspend fun isInSlowZone(point: GeoPoint, vehicleType: VehicleType): Boolean {
        // This is a snapshot of the current value; the method does not wait for areas to load.
        val areas: Map<ZoneType, List<Area>>? = geoData.getAreasByType().value
        val area = if (areas == null) {
            null
        } else {
            getAreaUnderPoint(areas, featuresExtractor, point, AreaFilter.SLOW_ZONE)
        }
        return area != null && area.vehicleTypes?.contains(vehicleType) == true
    }

    /**
     * Handles only the two exception types of this class. For each of them it sets a UiState,
     * cancels the ride flow and returns true; it returns false for anything else. The state is set
     * directly through value, which LiveData allows only on the main thread.
     */
    override fun handleError(exception: Throwable): Boolean {
        return when (exception) {
            is NoLocationProvidedException -> {
                uiStateLiveData.value = UiState.ShowLocationRequired
                rideFlow.cancel()
                true
            }
            is VehicleResolutionException -> {
                val backendEx = exception.backendException
                // A dialog carried by the backend error wins over its code. Without one, the code
                // picks the state: the three short-id and not-found codes all give
                // ShowVehicleNotFound, "ErrVehicleStatusBounty" shares ShowVehicleNotAvailable
                // with "ErrVehicleNotAvailable", and an unlisted code falls through to a general
                // error.
                uiStateLiveData.value = backendEx.errorDialog
                    ?.let {
                        UiState.ShowOysterErrorDialog(it)
                    } ?: when (backendEx.errorCode) {
                    "ErrVehicleNotConnected" -> {
                        UiState.ShowVehicleNotConnected
                    }
                    "ErrZoneAsleep" -> {
                        UiState.ShowZoneAsleep
                    }

                    "ErrInvalidShortID", "ErrMissingShortID", "ErrVehicleNotFound" -> {
                        UiState.ShowVehicleNotFound
                    }
                    "ErrVehicleNotAvailable" -> {
                        UiState.ShowVehicleNotAvailable
                    }
                    "ErrVehicleCategoryAsleep" -> {
                        UiState.ShowVehicleCategoryAsleep
                    }
                    "ErrVehicleStatusRiding" -> {
                        UiState.ShowVehicleRiding
                    }
                    "ErrVehicleTooFar" -> {
                        UiState.ShowVehicleTooFar
                    }
                    "ErrVehicleStatusBounty" -> {
                        UiState.ShowVehicleNotAvailable
                    }
                    "ErrPendingDocumentValidation" -> {
                        // Before the pending-document state is shown, this case dismisses the
                        // prerequisites checker.
                        ridePrerequisitesChecker.dismiss()
                        UiState.ShowPendingDocumentValidation
                    }
                    else -> {
                        // The title and the message both come from the resource provider, each
                        // called with the backend exception and a null second argument.
                        UiState.ShowGeneralBackendError(
                            title = backendErrorResourceProvider.getTitle(
                                backendEx,
                                null
                            ),
                            message = backendErrorResourceProvider.getMessage(
                                backendEx,
                                null
                            )
                        )
                    }
                }
                // The ride flow is cancelled only after uiStateLiveData holds the new state, and
                // this holds for every error code.
                rideFlow.cancel()
                true
            }
            else -> false
        }
    }

    /**
     * Only a scan source sends a ScanAttemptEvent; any other source tracks nothing. After a failed
     * precheck the zone, type and vehicle id are all null, but the scanned QR content is still
     * sent.
     */
    private fun trackAttempt(
        attempt: BindingAttempt,
        precheckData: PrecheckData?
    ) {
        val zoneId = precheckData?.vehicle?.zoneId
        val vehicleType = precheckData?.vehicle?.type
        val vehicleId = precheckData?.vehicle?.shortName
        val source = attempt.source
        when (source) {
            is BindingAttempt.BindingSource.Scan -> analyticsEventDispatcher.track(
                ScanAttemptEvent(
                    vehicleType = vehicleType,
                    zoneId = zoneId,
                    scanData = source.qrCodeContent,
                    vehicleId = vehicleId
                )
            )
            else -> Unit
        }
    }

    /**
     * Tracks PermissionGranted before it asks for the location. The second value of the returned
     * pair is always null.
     */
    internal suspend fun scanVehicle(orderId: String, attempt: BindingAttempt): Pair<PrecheckData?, PreCheckVehicleSuggestion?> {
        analyticsEventDispatcher.track(PermissionGranted)
        // Throws when no location is available, and handleError turns that into
        // ShowLocationRequired.
        val location = locationProvider.getLocation(true, false) ?: throw NoLocationProvidedException
        // The backend's short-code precheck in the rider's zone (the keeper's startRide stands nowhere).
        return backend.precheckRide(
            geoData.getState().value?.zoneId.orEmpty(), attempt.shortId, location, attempt.source, false, false, orderId,
        )
            .mapError {
                // The error is cast to BackendException. Before the wrapped
                // VehicleResolutionException is thrown by getOrThrow, its error code is tracked as
                // a ReceiptIdHolder event and the attempt is tracked without precheck data.
                val exception = it as BackendException
                analyticsEventDispatcher.track(ReceiptIdHolder(exception.errorCode))
                trackAttempt(attempt, precheckData = null)
                VehicleResolutionException(
                    backendException = exception
                )
            }
            .getOrThrow()
            .also {
                // Runs only after a successful precheck: RatingPrompted is tracked, and then the
                // attempt is tracked with the returned precheck data.
                analyticsEventDispatcher.track(RatingPrompted)
                trackAttempt(attempt, precheckData = it)
            }
            .let { Pair(it, null) }
    }

    companion object;
}
