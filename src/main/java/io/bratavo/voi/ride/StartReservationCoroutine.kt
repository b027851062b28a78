package io.bratavo.voi.ride

import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.observability.errors.NonFatalError
import kotlin.jvm.internal.Ref
import location.LocationSample
import app.result.Result2
import app.result.Result2.Failure
import app.result.Result2.Success
import app.result.getOrNull
import ride.BookingSession
import ride.VehicleBoundData

internal class StartReservationCoroutine(
    private val viewModel: VehicleBoundViewModel,
    private val reservationId: String?,
    private val request: LocationSample,
    private val rideStateRef: Ref.ObjectRef<VehicleBoundData>
) {
    suspend operator fun invoke() {

        // The keeper path (vehiclesKeeper.startRide, behind the flag rentalsUseKeeper) stands
        // nowhere in this version: the reservation takes the backend path, which identifies the
        // vehicle by shortName.
        val state = viewModel.currentRideState()
        val bookingBackendResult: Result2<BookingSession?> = viewModel.backend.reserveVehicle(
            at = request,
            vehicleId = state.vehicle.shortName,
            zoneId = state.vehicle.zoneId,
            promiseToken = state.pricePromise.pricePromiseToken
        )

        // Every backend failure is wrapped as UnexpectedStartRideError, so
        // callers see one error type.
        val bookingResult = try {
            when (bookingBackendResult) {
                is Success -> Result2.success(bookingBackendResult.value)
                is Failure -> Result2.failure(
                    NonFatalError.UnexpectedStartRideError(bookingBackendResult.error)
                )
            }
        } catch (e: NonFatalError.UnexpectedStartRideError) {
            Result2.failure(e)
        }
        // A failure gives a null session here and is not rethrown, so the state below is still
        // written.
        val bookingSession = bookingResult.getOrNull()

        // Only precheckData.bookingSession changes; all other fields are copied from the current
        // value in rideStateRef.
        viewModel.rideFlow.setPaymentState(
            rideStateRef.element.copy(
                precheckData = rideStateRef.element.precheckData.copy(
                    booking = bookingSession
                )
            )
        )
    }
}
