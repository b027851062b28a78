/*
 * Runs a single start-ride attempt for one vehicle. It first walks up to four optional pre-ride
 * steps: helmet selfie, reaction game, child-seat confirmation and rider warning. Each step posts
 * a view effect on the view model, clears loading and suspends on that step's signal. It then
 * requests a pre-authorized start, which returns a ride and a pending payment as a pair. With no
 * pending payment the attempt ends there. Otherwise the payment is stored, pre-authorize data is
 * fetched and the start is requested a second time; all shared state lives in the view model.
 */
package io.bratavo.voi.ride

import analytics.AttemptVehicle
import analytics.RideSessionIds
import analytics.RideSessionUpdate
import analytics.SessionIdEvent
import analytics.ZoneEvent
import io.bratavo.voi.R
import io.bratavo.voi.ride.VehicleBoundViewModel.ViewEffect
import java.util.UUID
import rider.ExperienceLevel
import vehicles.Vehicle
import vehicles.VehicleType

internal class StartRideCoroutine(
    private val viewModel: VehicleBoundViewModel,
    private val zoneId: String,
    private val rideState: VehicleBoundViewModel.RideState,
    private val useCableLock: Boolean,
    private val vehicle: Vehicle,
    private val reservationId: String?,
    private val vehicleFreeParking: String?,
    private val pausedFreeReservation: Boolean,
    private val isRidingBack: Boolean,
) {
    /**
     * The selfie runs when the config has one and it is either required or a cable lock is in use,
     * unless it was already uploaded; for example, isRequired false, useCableLock true and not
     * uploaded shows it.
     */
    suspend operator fun invoke() {
        val prerideInfo = rideState.prerideInfo
        val prerideConfig = prerideInfo.prerideConfig

        viewModel.analyticsEventDispatcher.track(SessionIdEvent(zoneId))

        // Each pre-ride step suspends until its flow is finished, then the next step runs
        prerideConfig.helmetSelfie?.takeIf {
            (it.isRequired || useCableLock) && !prerideInfo.helmetSelfieUploaded
        }?.let { helmetSelfie ->
            val sessionId = UUID.randomUUID().toString()
            viewModel.analyticsEventDispatcher.track(
                RideSessionIds(zoneId, sessionId)
            )
            viewModel.effectLiveData.value = ViewEffect.NavigateToHelmetSelfie(
                uploadUrl = helmetSelfie.uploadUrl,
                sessionId = sessionId
            )
            // Loading is cleared before suspending, because the wait lasts until the user
            // completes the step.
            viewModel.isLoading.value = false
            viewModel.helmetSelfieSignal.await()
        }

        val vehicleZoneId = vehicle.zoneId
        prerideConfig.catchTheHelmet?.let { catchTheHelmet ->
            val sessionId = UUID.randomUUID().toString()
            // Lockout is checked against the vehicle's own zone id and only reported to analytics;
            // the game is shown either way.
            val isLockedOut = viewModel.reactionTestLockoutService.isLocked(vehicleZoneId, catchTheHelmet)
            viewModel.analyticsEventDispatcher.track(
                ZoneEvent(zoneId, isLockedOut, sessionId, vehicleZoneId)
            )
            viewModel.effectLiveData.value = ViewEffect.NavigateToReactionGame(
                catchTheHelmet,
                sessionId,
                vehicleZoneId
            )
            viewModel.isLoading.value = false
            viewModel.reactionGameSignal.await()
        }

        // The flag is nullable, so null counts as not required, matching the ?: false passed to
        // the start request below.
        if (prerideConfig.requireChildSeatSafetyConfirmation == true) {
            viewModel.effectLiveData.value = ViewEffect.ShowChildSeatConfirmation
            viewModel.isLoading.value = false
            viewModel.childSeatSignal.await()
        }

        // The warning needs all of these: it hasn't been shown yet, the profile value is
        // available, the current vehicle is a scooter, and the rider has zero rides and is either
        // a beginner or has a license number. For example, rideCount 0, a non-beginner level and a
        // license number shows it, while rideCount 1 never does.
        viewModel.riderWarningLiveData.value
            ?.takeIf { !it.warningShown }
            ?.riderProfile
            ?.valueOrNull()
            ?.takeIf { viewModel.currentRideState().vehicle?.type == VehicleType.SCOOTER }
            ?.takeIf {
                it.rideCount == 0 &&
                    (it.experienceLevel == ExperienceLevel.BEGINNER || it.license?.number != null)
            }
            ?.let {
                viewModel.showRiderWarning.value = true
                // Marking warningShown makes a later attempt skip the warning, and comparing first
                // avoids re-posting an equal value to observers.
                val updated = viewModel.riderWarningLiveData.value?.copy(warningShown = true)
                if (viewModel.riderWarningLiveData.value != updated) {
                    viewModel.riderWarningLiveData.value = updated
                }
                viewModel.isLoading.value = false
                viewModel.riderWarningSignal.await()
            }

        viewModel.analyticsEventDispatcher.track(AttemptVehicle(zoneId, vehicle))
        // The flags make the location optional and allow a cached sample; the same sample is
        // reused by both start requests.
        val currentLocationSample = viewModel.locationProvider.getLocation(
            isRequired = false,
            useCachedLocation = true
        )
        val initialStart = viewModel.requestPreAuthorizedStart(
            zoneId,
            vehicle,
            reservationId,
            vehicleFreeParking,
            currentLocationSample,
            pausedFreeReservation,
            prerideConfig.requireChildSeatSafetyConfirmation ?: false,
            isRidingBack,
            rideState.currentZoneId,
            viewModel.paymentDeviceDataTokenKeeper.getToken()?.token ?: "",
            "sampleapp://redirect_from_adyen",
        )
        // The first element is the started ride, and either element can be null.
        val pendingPayment = initialStart.second

        // On this path a null ride only clears loading; a ride triggers the cable-lock hint when
        // the vehicle has one and reminders aren't hidden, then the session update event, then the
        // payment toast if needed.
        if (pendingPayment == null) {
            initialStart.first?.let { ride ->
                if (vehicle.hasCableLock && !viewModel.userSettings.isSecureLockRemindersHidden()) {
                    viewModel.effectLiveData.value = ViewEffect.ShowCableLockInfo
                }
                viewModel.analyticsEventDispatcher.track(
                    RideSessionUpdate(zoneId, ride.id.orEmpty(), vehicle.hasAnyLock())
                )
                if (viewModel.shouldShowPaymentDialog(rideState)) {
                    viewModel.effectLiveData.value = ViewEffect.ShowToast(
                        message = viewModel.resourceProvider.getFormattedString(R.string.waiting_for_payment_completion),
                        actionTitle = viewModel.resourceProvider.getString(R.string.ok)
                    )
                }
            }
            viewModel.isLoading.value = false
            return
        }

        // The pending payment is stored and the pre-authorize data fetched before the second
        // request, which reuses every input of the first and ignores its pending-payment element.
        viewModel.pendingPaymentsKeeper.setState(pendingPayment)
        viewModel.fetchPreAuthorizeData(zoneId, vehicleFreeParking, vehicle.zoneId, pendingPayment)

        viewModel.requestPreAuthorizedStart(
            zoneId,
            vehicle,
            reservationId,
            vehicleFreeParking,
            currentLocationSample,
            pausedFreeReservation,
            prerideConfig.requireChildSeatSafetyConfirmation ?: false,
            isRidingBack,
            rideState.currentZoneId,
            viewModel.paymentDeviceDataTokenKeeper.getToken()?.token ?: "",
            "sampleapp://redirect_from_adyen",
        ).first?.let { ride ->
            if (vehicle.hasCableLock && !viewModel.userSettings.isSecureLockRemindersHidden()) {
                viewModel.effectLiveData.value = ViewEffect.ShowCableLockInfo
            }
            viewModel.analyticsEventDispatcher.track(
                RideSessionUpdate(zoneId, ride.id.orEmpty(), vehicle.hasAnyLock())
            )
            if (viewModel.shouldShowPaymentDialog(rideState)) {
                viewModel.effectLiveData.value = ViewEffect.ShowToast(
                    message = viewModel.resourceProvider.getFormattedString(R.string.waiting_for_payment_completion),
                    actionTitle = viewModel.resourceProvider.getString(R.string.ok)
                )
            }
        }
        // Loading is cleared whether or not the second request returned a ride.
        viewModel.isLoading.value = false
    }
}
