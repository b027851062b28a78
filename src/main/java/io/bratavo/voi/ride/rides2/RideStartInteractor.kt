/*
 * Runs the steps before a ride starts, in a fixed order: an optional zone event and address
 * prompt, a pending-payment prompt, then submitting the start request through checkDebt. A
 * DebtTooHigh error sends the user to a debt dialog and then retries the request. A
 * DepositRequired result asks the user to handle the payment and then submits again. Each user
 * refusal becomes RideError.Cancelled, and any repository failure is returned unchanged.
 */
package io.bratavo.voi.ride.rides2

import analytics.EventTracker
import analytics.ZoneEvent
import app.common.ModifierHelpers
import app.dispatch2.getErrorOrNull
import app.geo.AreaStatusProvider
import app.result.Result2
import app.ride.lockout.LockoutPolicy
import app.rides.ui.RidePrecheckActions
import app.rides.ui.RideRepository
import app.rides.ui.RideStartRequest
import ride.CatchTheHelmetGameParams

class RideStartInteractor(
    private val rideManager: RideRepository,
    private val geoData: AreaStatusProvider,
    private val analyticsEventDispatcher: EventTracker,
    private val reactionTestLockoutService: LockoutPolicy,
) {
    suspend fun startRide(
        request: RideStartRequest,
        catchTheHelmetGameParams: CatchTheHelmetGameParams?,
        hasPendingPayments: Boolean,
        precheck: RidePrecheckActions,
        skipZoneCheck: Boolean,
    ): Result2<Unit> {
        // This block runs only when the zone check is not skipped and game params are given.
        // Otherwise nothing is tracked and saveAddress is not asked.
        if (!skipZoneCheck && catchTheHelmetGameParams != null) {
            val currentZone = geoData.state.value
            val zoneId = currentZone?.zoneId ?: ""
            val eventName = ModifierHelpers.newId("toString(...)")
            val event = ZoneEvent(
                null,
                17,
                reactionTestLockoutService.isLocked(zoneId, catchTheHelmetGameParams),
                eventName,
                zoneId,
            )
            analyticsEventDispatcher.track(event)

            // The event name generated above is passed here too, so the prompt gets the same id as
            // the tracked event.
            if (!precheck.saveAddress(catchTheHelmetGameParams, eventName, zoneId)) {
                return Result2.failure(RideError.Cancelled)
            }
        }

        if (hasPendingPayments) {
            if (!precheck.loadRide()) return Result2.failure(RideError.Cancelled)
        }

        // submitPayment can run up to three times. For example, if the first call reports
        // DebtTooHigh, the user accepts the dialog, and the retry returns DepositRequired, then
        // the call after the deposit is the third.
        when (val res = checkDebt(request, precheck)) {
            is Result2.Failure -> {
                return res
            }

            is Result2.Success -> {
                when (val result = res.value) {
                    // Started means no deposit is needed, so no further call is made.
                    RideGateResult.Started -> return Result2.Success(Unit)
                    is RideGateResult.DepositRequired -> {
                        when (precheck.processPendingPayment(result.payment)) {
                            true -> Unit
                            false -> return Result2.failure(RideError.Cancelled)
                        }

                        // After the deposit step the same request is submitted again. Only its
                        // failure is passed on, and its success value is dropped.
                        when (val response = rideManager.submitPayment(request)) {
                            is Result2.Failure -> {
                                return response
                            }

                            is Result2.Success -> return Result2.Success(Unit)
                        }
                    }
                }
            }
        }
    }

    // Retries the request once the user has handled a too-high debt
    private suspend fun checkDebt(request: RideStartRequest, precheck: RidePrecheckActions): Result2<RideGateResult> {
        val result = rideManager.submitPayment(request)

        if (result.getErrorOrNull() is RideError.DebtTooHigh) {
            val navigationResult = precheck.checkOyster((result.getErrorOrNull() as RideError.DebtTooHigh).dialog)

            if (!navigationResult) return Result2.failure(RideError.Cancelled)
            // The retry result is returned as it is, even if the debt is still too high.
            return rideManager.submitPayment(request)
        }

        return result
    }
}
