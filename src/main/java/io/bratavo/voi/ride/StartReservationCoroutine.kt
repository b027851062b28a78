/*
 * Obtains a booking for the current vehicle and stores it in the ride flow's payment state.
 * Depending on a feature flag and on whether a reservation id was given, it either reserves the
 * vehicle through the backend or starts a ride through the vehicles keeper. Either outcome is
 * mapped to a BookingSession result, and the shared ride state is then copied with that booking
 * attached.
 */
package io.bratavo.voi.ride

import features.rentalsUseKeeper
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

        val state = viewModel.currentRideState()
        val bookingBackendResult: Result2<BookingSession?> = when {

            // The backend path is used when the keeper flag is off or there is no reservation id;
            // it identifies the vehicle by shortName, while the keeper path uses the vehicle id.
            !viewModel.featuresRegistry.flagProvider().rentalsUseKeeper || reservationId == null -> {
                viewModel.backend.reserveVehicle(
                    at = request,
                    vehicleId = state.vehicle.shortName,
                    zoneId = state.vehicle.zoneId,
                    promiseToken = state.pricePromise.pricePromiseToken
                )
            }

            else -> {
                val startResult = viewModel.vehiclesKeeper.startRide(
                    at = request,
                    vehicleId = state.vehicle.id,
                    promiseToken = state.pricePromise.pricePromiseToken,
                    reservationId = reservationId
                )
                try {
                    when (startResult) {
                        is Success -> {
                            // A missing rental id or expiry is replaced through orEmpty and 0L
                            // rather than failing the result.
                            val activeRental = startResult.value
                            Result2.success(
                                BookingSession(
                                    id = activeRental.id.orEmpty(),
                                    expireAt = activeRental.expiresAt ?: 0L,
                                    reservedParkingSpotId = activeRental.extra?.reservedParkingSpotId
                                )
                            )
                        }
                        is Failure -> Result2.failure(startResult.error)
                    }
                } catch (e: BackendException) {
                    Result2.failure(e)
                }
            }
        }

        // Any failure from either path is wrapped in UnexpectedStartRideError; getOrNull then
        // turns it into a null booking instead of throwing.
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
        val bookingSession = bookingResult.getOrNull()

        // The update copies rideStateRef.element, not the state read above, and replaces only
        // precheckData.booking.
        viewModel.rideFlow.setPaymentState(
            rideStateRef.element.copy(
                precheckData = rideStateRef.element.precheckData.copy(
                    booking = bookingSession
                )
            )
        )
    }
}
