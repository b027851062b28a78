/*
 * Builds the next GroupRidesViewModel state from a DalriTec ride state, the latest payment attempt
 * result and zone info. It copies the model's current uiState and replaces the pre-check info,
 * group rides, maximum group size, zone id and service availability. When the result's requestId
 * matches the stored payment attempt id, the stored id is cleared. If that matching result also
 * succeeded, the deposit or debt gate is unlocked according to its payment use case. Each call
 * recomputes ride durations from the model's clock.
 */
package io.bratavo.voi.ride.group

import io.bratavo.voi.ride.RideState as RideFlowState
import io.bratavo.voi.ride.group.GroupRidesViewModel.State as State2
import pendingpayments.PaymentAttemptResult
import pendingpayments.AnalyticsFlow as PaymentUseCase
import app.geo.ZoneInfo

internal class DalriTecStateMerger(
    private val model: GroupRidesViewModel,
): suspend (RideFlowState.DalriTec, Int, PaymentAttemptResult?, ZoneInfo) -> State2 {
    override suspend operator fun invoke(
        rideState: RideFlowState.DalriTec,
        timerTicks: Int,
        paymentResult: PaymentAttemptResult?,
        zoneInfo: ZoneInfo,
    ): State2 {
        //Compute timer based attributes
        val now = model.clock.currentTimeMillis()
        // This value is read once, so the id cleared below and the gate check further down compare
        // against the same attempt id.
        val currentPaymentAttemptId = model.uiState.value.paymentAttemptId

        //Merge RideFlowState.DalriTec values into equivalent State fields
        val preCheckInfo = rideState.preCheckedVehicle
            ?.let { info ->
                State2.PreCheckInfo(
                    shortName = info.first.vehicleShortName,
                    vehicleType = info.first.type,
                    batteryLevel = info.first.batteryLevel,
                    pricePromise = info.first.pricePromise,
                    source = info.second,
                    requireChildSeatSafetyConfirmation = info.first.requireChildSeatSafetyConfirmation,
                    catchTheHelmet = info.first.catchTheHelmet,
                )
            }

        val dalriTecInfo = rideState.rides
            .map { ride ->
                State2.DalriTecInfo(
                    rideDurationMs = now - ride.startTimestamp - model.serverTimeDiff.offsetMillis(),
                    location = ride.location,
                    vehicleType = ride.vehicleType,
                    shortName = ride.vehicleShortName,
                    rideId = ride.rideId,
                    vehicleId = ride.vehicleId,
                    isSolo = ride.isSolo,
                    isHost = ride.isHost,
                    isLocked = ride.isLocked,
                )
            }

        //Merge network and timer zone info
        val currentState = model.uiState.value.copy(
            preCheckInfo = preCheckInfo,
            groupRides = dalriTecInfo,
            paymentAttemptId = if (paymentResult?.requestId == currentPaymentAttemptId) {
                // A null payment result matches only when no attempt id is stored, so a stored id
                // survives a null result.
                null
            } else {
                currentPaymentAttemptId
            },
            maxGroupSize = zoneInfo.maxDalriTecSize,
            zoneId = zoneInfo.zoneId,
            isServiceAvailable = zoneInfo.isActive,
        )

        //Unlock the matching gate once the pending payment attempt has succeeded
        return if (paymentResult != null && paymentResult.requestId == currentPaymentAttemptId && paymentResult.isSuccess) {
            // Only a successful result whose requestId equals the stored attempt id reaches this
            // branch. Use cases other than DEPOSIT and DEBT return the state unchanged.
            when (paymentResult.paymentUseCase) {
                PaymentUseCase.DEPOSIT -> {
                    // The gate is unlocked only while it is locked, so an open gate is left as it
                    // is.
                    if (model.requestIdGate.isLocked) model.requestIdGate.unlock()
                    currentState
                }
                PaymentUseCase.DEBT -> {
                    if (model.debtCheckGate.isLocked) model.debtCheckGate.unlock()
                    currentState
                }
                else -> currentState
            }
        } else {
            currentState
        }
    }
}
