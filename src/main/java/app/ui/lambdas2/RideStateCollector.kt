/*
 * Turns two ride view model flows into UI callbacks while the lifecycle is at least STARTED. Sheet
 * actions go straight to a stored sheet callback. Dialog requests are mapped to home navigation
 * keys and passed to a stored navigation callback. On each start, a fresh inner collector launches
 * sheet-action collection as a child coroutine and collects step actions in place, so both stop
 * together. Both callbacks are held in MutableState and read at each emission.
 */
package app.ui.lambdas2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import home.nav.HomeNavKey
import io.bratavo.voi.ride.rides2.RideDialogRequest
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.launch
import parking.ParkingPhotoMeta
import parking.ParkingPhotoSource
import parking.ParkingPhotoType

class RideStateCollector(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val viewModel: RidesViewModel,
    private val stateCallback: MutableState<(RideSheetAction) -> Unit>,
    private val navCallback: MutableState<(HomeNavKey) -> Unit>
) {
    suspend fun collect() {
        // repeatOnLifecycle runs the block each time the lifecycle reaches STARTED and cancels it
        // when the lifecycle falls below that state. It returns only once the lifecycle is
        // destroyed.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            RideSheetCollector(viewModel, stateCallback, navCallback).collect(this)
        }
    }

    class RideSheetCollector(
        private val viewModel: RidesViewModel,
        private val stateCallback: MutableState<(RideSheetAction) -> Unit>,
        private val navCallback: MutableState<(HomeNavKey) -> Unit>
    ) {
        suspend fun collect(scope: kotlinx.coroutines.CoroutineScope) {
            // This is launched first because collecting stepActions below suspends this coroutine.
            // As a child of scope, it is cancelled along with it.
            scope.launch { RideFlowCollector(viewModel, stateCallback).collect() }
            viewModel.stepActions.collect(RideStepMapper(navCallback))
        }

        class RideFlowCollector(
            private val viewModel: RidesViewModel,
            private val callback: MutableState<(RideSheetAction) -> Unit>
        ) {
            suspend fun collect() { viewModel.sheetActions.collect(StateCallbackCollector(callback)) }

            class StateCallbackCollector(private val callback: MutableState<(RideSheetAction) -> Unit>) : kotlinx.coroutines.flow.FlowCollector<RideSheetAction> {
                /**
                 * The callback value is read on every emission, so a replaced lambda takes effect
                 * from the next action.
                 */
                override suspend fun emit(value: RideSheetAction) { callback.value.invoke(value) }
            }
        }

        class RideStepMapper(private val callback: MutableState<(HomeNavKey) -> Unit>) : kotlinx.coroutines.flow.FlowCollector<RideDialogRequest> {
            override suspend fun emit(value: RideDialogRequest) {
                // The callback is read before mapping, so each request goes to the lambda that was
                // current when emit began.
                val directive = callback.value
                val destination: HomeNavKey = when (value) {
                    is RideDialogRequest.ReactionTest -> HomeNavKey.ReactionTest(params = value.params, gameId = value.gameId, zoneId = value.zoneId)
                    RideDialogRequest.ChildSeatConfirmation -> HomeNavKey.ChildSeatConfirmation
                    is RideDialogRequest.ParkingPhoto -> {
                        val photoRequest = value.request
                        val realtimeConfig = photoRequest.realtime
                        // Skipping is allowed for every mode except MANDATORY, and the end-ride
                        // flag is true only for BEFORE_END_RIDE. A non-null realtime config
                        // selects REALTIME_PARKING_PHOTO and fills realtimeUrl, photoRef and
                        // maxSelfies. Without it, the type is PARKING_PHOTO and those three are
                        // null. A missing header leaves both header fields null.
                        HomeNavKey.ParkingPhoto(
                            rentalId = photoRequest.rentalId,
                            captureSessionId = value.captureSessionId,
                            allowSkip = photoRequest.mode != ParkingPhotoSource.MANDATORY,
                            isEndRideFlow = photoRequest.position == ParkingPhotoMeta.BEFORE_END_RIDE,
                            parkingMode = value.parkingMode,
                            vehicleType = photoRequest.vehicle.type,
                            vehicleName = photoRequest.vehicle.shortName,
                            photoType = if (realtimeConfig != null) ParkingPhotoType.REALTIME_PARKING_PHOTO else ParkingPhotoType.PARKING_PHOTO,
                            photoUrl = photoRequest.photo.url,
                            realtimeUrl = realtimeConfig?.realtimeUrl,
                            photoRef = realtimeConfig?.photoRef,
                            maxSelfies = realtimeConfig?.maxAttempts,
                            headerKey = photoRequest.photo.header?.key,
                            headerValue = photoRequest.photo.header?.value
                        )
                    }
                    is RideDialogRequest.VehicleOnboarding -> HomeNavKey.VehicleOnboarding(value.type)
                }
                directive.invoke(destination)
            }
        }
    }
}
