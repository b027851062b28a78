/*
 * Starts a group ride for the pre-checked vehicle as a one-shot suspend callable that reads and
 * writes state on the GroupRidesViewModel it is given. It first checks child seat confirmation:
 * when that is missing, it emits an effect and returns. It then marks the pre-check vehicle as
 * unlocking and rejects an expired price promise token. After that it runs the
 * debt/pre-authorization and reaction-game steps and sends the start request with the current
 * location. A backend failure is turned into AddVehicleToDalriTecException and thrown through
 * getOrThrow. The unlocking flag is cleared and the ride session refreshed only on success.
 */
package io.bratavo.voi.ride.group

import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.ride.RideFlowException
import kotlinx.coroutines.flow.update
import app.result.Result2

internal class DalriTecStartCoroutine(
    private val info: GroupRidesViewModel.State.PreCheckInfo,
    private val isChildSeatSafetyConfirmed: Boolean,
    private val model: GroupRidesViewModel,
    private val state: GroupRidesViewModel.State,
    private val vehicleId: String?,
) {
    suspend operator fun invoke() {
        // The child seat safety confirmation has to be given before the ride can start
        if (info.requireChildSeatSafetyConfirmation == true && !isChildSeatSafetyConfirmed) {
            model.effectEvents.emit(GroupRidesViewModel.UiEffect.ShowChildSeatSafetyConfirmation)
            return
        }
        // The flag is raised before the token check and the backend call, so it covers every later
        // step that can throw.
        model.mutableUiState.update {
            it.copy(isUnlockingPreCheckVehicle = true)
        }

        val pricePromise = info.pricePromise

        // Checking if the price promise token is expired
        if (model.jwtHelper.isExpired(pricePromise.pricePromiseToken, System.currentTimeMillis())) {
            throw RideFlowException.PricePromiseTokenExpired
        }
        val updatedRides = state.groupRides
        model.checkDebtAndPreAuthorization(updatedRides, info.shortName)
        model.openReactionGame(vehicleId, info.catchTheHelmet)

        // When the provider returns null, NoLocationProvidedException is thrown, so no start
        // request is ever sent without a location.
        val currentLocation = model.locationProvider.getLocation(true, false)
            ?: throw GroupRidesViewModel.NoLocationProvidedException
        val loggingParams = model.loggingParamsFactory.create(
            "GroupRides",
            "startDalriTec",
            null
        )

        val response = model.backend.startDalriTec(
            info.shortName,
            currentLocation,
            pricePromise.pricePromiseToken,
            info.source,
            loggingParams,
            info.requireChildSeatSafetyConfirmation,
        ) as Result2<*>
        // Backend failures are wrapped into AddVehicleToDalriTecException
        val result = try {
            // The failure's error is cast to BackendException. If the error is not one, the
            // resulting ClassCastException reaches the catch below and is rethrown as it is.
            when (response) {
                is Result2.Success<*> -> Result2.Success(response.value)
                is Result2.Failure -> Result2.failure(
                    GroupRidesViewModel.AddVehicleToDalriTecException(response.error as BackendException)
                )
            }
        } catch (throwable: Throwable) {
            // Only AddVehicleToDalriTecException becomes a failure result; every other throwable
            // is rethrown unchanged.
            if (throwable !is GroupRidesViewModel.AddVehicleToDalriTecException) {
                throw throwable
            }
            Result2.failure(throwable)
        }

        // Only a successful start clears the unlocking flag and refreshes the ride session. On
        // failure, getOrThrow below throws the wrapped exception.
        if (result is Result2.Success) {
            model.mutableUiState.update {
                it.copy(isUnlockingPreCheckVehicle = false)
            }
            model.rideSessionKeeper.refresh()
        }
        result.getOrThrow()
    }
}
