/*
 * Starts a rental through the manager's backend using the current location and payment token. Any
 * returned rental goes to the front of the shared state, and the gate result is handed to
 * startRide.
 */
package io.bratavo.voi.ride.rides2

import io.bratavo.voi.pendingPayments.PendingPayment
import kotlinx.coroutines.flow.update
import app.rides.ui.RideStartRequest
import app.result.Result2

internal class StartRideCoroutine(
  private val manager: RideManagerImpl,
  private val request: RideStartRequest,
) {

  suspend operator fun invoke(): Result2<RideGateResult> {
    with(manager) {
      // Without a location, no request is sent and a generic error is returned.
      val coordinate = locationProvider.getLocation() ?: return genericError()
      val token = paymentDeviceDataTokenKeeper.getToken()?.token.orEmpty()
      val result = when (
        val response = backend.startRental(
          request.vehicleId,
          request.bookingId,
          request.pricePromiseToken,
          coordinate,
          null,
          request.isInNoRidingZone,
          request.childSeatSafetyConfirmed,
          request.isFromScanToUnlock,
          token,
          "exampleapp://redirect_from_adyen",
        )
      ) {
        is Result2.Success -> {
          val (rental, deposit) = response.value
          // Pending events are cleared only if no rental was already active or paused. This is
          // checked before the state update below.
          if (state.value.activeRentals.none { it.isActiveOrPaused() }) {
            synchronized(pendingEvents) { pendingEvents.clear() }
          }
          rental?.let { live ->
            val zone = geoData.getState().value
            val updated = live.toActiveRental(zone?.zoneId.orEmpty())
            if (updated != null) {
              // The new rental goes first and replaces any entry with the same id. Precheck data
              // is dropped only for starts without a booking.
              state.update { it.copy(
                precheckData = if (request.bookingId == null) null else it.precheckData,
                activeRentals = listOf(updated) + it.activeRentals
                  .filterNot { ar -> ar.id == updated.id },
              ) }
            }
          }
          // A missing deposit or NoPayment means the ride started. Any other pending payment
          // requires a deposit.
          val gate = when (deposit) {
            null, is PendingPayment.NoPayment -> RideGateResult.Started
            else -> RideGateResult.DepositRequired(deposit)
          }
          Result2.Success(gate)
        }
        is Result2.Failure -> Result2.failure(response.error.toRideError())
      }
      return startRide(result, request.vehicleId, instantStart = request.bookingId == null) { RideGateResult.Started }
    }
  }
}
