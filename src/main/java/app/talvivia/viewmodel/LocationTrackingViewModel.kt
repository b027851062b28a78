/*
 * Tracks one ride for a screen and keeps everything in a single LocationTrackingState flow. It
 * fetches the ride's start and end from the backend, streams the vehicle's live position through
 * sseService, and polls the details every five seconds. StartTrackingLocationJob runs these steps
 * in order on one coroutine launched in the view model's scope. The steps share the state flow and
 * the active flag. stopTracking cancels the stream and clears the flag, which ends polling and
 * blocks new streams.
 */
package app.talvivia.viewmodel

import app.backend.apicall.ApiTalviViaLocationResponse as TalviViaLocation
import app.feature.config.FeatureRegistry
import app.result.getValueOrNull
import app.scope.ScopedViewModel
import analytics.EventTracker
import com.mapbox.geojson.Point
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.talvivia.data.LocationData
import io.bratavo.voi.talvivia.data.SSEServiceProtocol
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LocationTrackingViewModel(
    coroutineContext: CoroutineContext,
    private val backendService: BackendApi,
    private val sseService: SSEServiceProtocol,
    private val featuresRegistry: FeatureRegistry,
    internal val analyticsEventDispatcher: EventTracker,
) : ScopedViewModel(coroutineContext) {

    data class LocationTrackingState(
        val dialogState: DialogState = DialogState.HiddenState,
        val rideId: String? = null,
        val liveVehicleData: LocationData? = null,
        val rideStartEndDetails: RideStartEndDetails? = null,
    ) {
        /**
         * Needs both an end time and an end point. Details with only one of them count as in
         * progress, and with no details the ride is neither ended nor in progress.
         */
        val rideEnded = rideStartEndDetails?.let { it.endTime != null && it.endPoint != null } == true
        val rideInProgress = rideStartEndDetails?.let { !rideEnded } ?: false

        /** The points the route map's line runs through: the start, the vehicle's live position, the end. */
        val routeCoordinates: List<Point>
            get() = listOfNotNull(
                rideStartEndDetails?.startPoint,
                liveVehicleData?.let { Point.fromLngLat(it.longitude, it.latitude) },
                rideStartEndDetails?.endPoint,
            )
    }

    sealed class DialogState {
        object UnavailableState : DialogState()
        object ActiveState : DialogState()
        object HiddenState : DialogState()
    }

    data class RideStartEndDetails(
        val startTime: String,
        val startPoint: Point,
        val endTime: String?,
        val endPoint: Point?,
    )

    /**
     * Cleared only by stopTracking and never set back here, so once tracking stops, polling ends
     * and startStreamingVehicleData opens no new stream.
     */
    private var active: Boolean = true
    internal val mutableState = MutableStateFlow(LocationTrackingState())
    /**
     * Exposes the same MutableStateFlow object, not a read-only view.
     */
    val state = mutableState

    private fun formatTime(dateString: String): String {
        return try {
            val formatter = DateTimeFormatter.ofPattern("HH:mm")
            // Instant.parse expects an ISO-8601 instant, which is shown as hours and minutes in
            // the device's zone; any parse failure yields an empty string.
            Instant.parse(dateString).atZone(ZoneId.systemDefault()).format(formatter)
        } catch (e: Exception) {
            ""
        }
    }

    private fun TalviViaLocation.toRideStartEndDetails(): RideStartEndDetails? {
        // Returns null unless both startedAt and startLocation are present, so a response carrying
        // only end data clears the stored details.
        return this.startedAt?.let { startTime ->
            this.startLocation?.let { startLocation ->
                RideStartEndDetails(
                    startTime = formatTime(startTime),
                    startPoint = Point.fromLngLat(startLocation.longitude, startLocation.latitude),
                    endTime = this.endedAt?.let { formatTime(it) },
                    endPoint = this.endLocation?.let { endLocation ->
                        Point.fromLngLat(endLocation.longitude, endLocation.latitude)
                    },
                )
            }
        }
    }

    /** Loads the ride's start and end, then streams its live position and polls the details (StartTrackingLocationJob). */
    fun startTrackingLocation() {
        launch { StartTrackingLocationJob(this@LocationTrackingViewModel)() }
    }

    fun stopTracking() {
        sseService.cancel()
        active = false
    }

    /**
     * A response with any of the four fields set replaces rideStartEndDetails; on the initial call
     * an already ended ride then shows ActiveState and stops tracking. A null result, an all-null
     * response or an exception sets UnavailableState and stops tracking. With no rideId nothing
     * changes. After any path except a successful fetch, an initial call waits one second and
     * tries once more with initial false, which never retries.
     */
    suspend fun getRideStartEndDetails(initial: Boolean) {
        state.value.rideId?.let { id ->
            try {
                backendService.fetchTalviViaLocation(id).getValueOrNull()?.let { talviViaData ->
                    if (
                        talviViaData.startedAt != null ||
                        talviViaData.endedAt != null ||
                        talviViaData.startLocation != null ||
                        talviViaData.endLocation != null
                    ) {
                        mutableState.update { it.copy(rideStartEndDetails = talviViaData.toRideStartEndDetails()) }
                        // Reads the state after the update, so rideEnded reflects the details just
                        // stored.
                        if (initial && state.value.rideEnded) {
                            mutableState.update { it.copy(dialogState = DialogState.ActiveState) }
                            stopTracking()
                        }
                        return
                    }
                }
            } catch (e: Exception) {
                // Any failure marks tracking as unavailable below
            }
            mutableState.update { it.copy(dialogState = DialogState.UnavailableState) }
            stopTracking()
        }
        if (!initial) return
        delay(1000)
        getRideStartEndDetails(false)
    }

    /**
     * Checks a snapshot taken before each round, so a round that sets UnavailableState still waits
     * five seconds before the loop exits.
     */
    suspend fun startRecursivePollingRideStartEndDetails() {
        val state = state.value
        if (!active || state.dialogState is DialogState.UnavailableState) {
            // Cancels the stream once more if the ride has ended by the time polling exits.
            if (state.rideEnded) {
                stopTracking()
            }
            return
        }
        getRideStartEndDetails(false)
        delay(5000)
        startRecursivePollingRideStartEndDetails()
    }

    fun startStreamingVehicleData(firstRequest: Boolean) {
        var isFirstRequest = firstRequest
        // Opens a stream only with a rideId, an unended ride and tracking still active.
        if (state.value.rideId != null && !state.value.rideEnded && active) {
            launch {
                sseService.stream(state.value.rideId!!).collect { data ->
                    when {
                        // Any position, or a null one once the ride has ended, is stored and shows
                        // the dialog as active. Storing null drops the live point from
                        // routeCoordinates.
                        data != null || state.value.rideEnded -> {
                            isFirstRequest = false
                            mutableState.update { it.copy(liveVehicleData = data, dialogState = DialogState.ActiveState) }
                        }

                        // A null position after the first request keeps the dialog active for a
                        // ride in progress, otherwise marks it unavailable, and stops tracking
                        // either way.
                        !isFirstRequest -> {
                            if (state.value.rideInProgress) {
                                mutableState.update { it.copy(dialogState = DialogState.ActiveState) }
                            } else {
                                mutableState.update { it.copy(dialogState = DialogState.UnavailableState) }
                            }
                            stopTracking()
                        }

                        else -> {
                            // First request without data yet: retry once after a short pause
                            delay(1000)
                            // Launches a fresh collection with its own first-request flag while
                            // this collection keeps running.
                            startStreamingVehicleData(false)
                        }
                    }
                }
            }
        }
    }
}
