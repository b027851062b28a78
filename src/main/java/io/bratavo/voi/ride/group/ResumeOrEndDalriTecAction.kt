/*
 * Resumes or ends one group ride item through the shared GroupRidesViewModel. It first adds rideId
 * to groupRidesVehicleIdsInProgress, then fetches a location, then calls leaveDalriTec or
 * joinDalriTec depending on item.isLocked. Each backend result is wrapped with an exception type
 * that carries rideId. On success, the ride session is refreshed and rideId is removed from the
 * in-progress set. A failure is thrown to whoever called invoke.
 */
package io.bratavo.voi.ride.group

import util.CollectionUtils
import io.bratavo.voi.ride.group.GroupRidesViewModel.EndDalriTecException
import io.bratavo.voi.ride.group.GroupRidesViewModel.NoLocationProvidedException
import io.bratavo.voi.ride.group.GroupRidesViewModel.ResumeDalriTecException
import io.bratavo.voi.ride.group.GroupRidesViewModel.UiEffect
import io.bratavo.voi.ride.group.GroupRidesViewModel.UiState
import kotlinx.coroutines.flow.update
import ride.EnabledState
import ride.DalriTecEndData
import utils.throwOnFailure

/**
 * Handles one group ride item: marks rideId as in progress, then calls leaveDalriTec when the
 * item is locked and joinDalriTec otherwise.
 */
class ResumeOrEndDalriTecAction(
    private val viewModel: GroupRidesViewModel,
    private val item: UiState.DalriTecInfo,
    private val rideId: String,
) {
    /**
     * Suspends across the location lookup, the backend call and any effect emission, so it must
     * run in a coroutine.
     */
    suspend operator fun invoke() {
        // Using update applies the change atomically to the latest state, so an in-progress change
        // made concurrently by another action is not overwritten.
        viewModel.mutableUiState.update { state ->
            state.copy(
                groupRidesVehicleIdsInProgress = CollectionUtils.withElement(rideId, state.groupRidesVehicleIdsInProgress)
            )
        }

        // A null location throws here, before either backend call, even though only the
        // joinDalriTec branch sends it.
        val location = viewModel.locationProvider.getLocation(true, false) ?: throw NoLocationProvidedException

        // A locked item goes to leaveDalriTec, which needs no location. An unlocked item goes to
        // joinDalriTec, which also sends the fetched location.
        if (item.isLocked) {
            viewModel.backend
                .leaveDalriTec(
                    rideId = rideId,
                    loggingParams = viewModel.loggingParamsFactory.create(
                        screen = "GroupRides",
                        action = "resumeDalriTec",
                        null,
                    )
                )
                .unwrapValueOrWrap { ResumeDalriTecException(error = it, rideId = rideId) }
                .onSuccess {
                    // The session refresh runs before rideId is cleared from the in-progress set.
                    viewModel.rideSessionKeeper.refresh()
                    viewModel.mutableUiState
                        .update { state ->
                            state.copy(
                                groupRidesVehicleIdsInProgress = CollectionUtils.withoutElement(state.groupRidesVehicleIdsInProgress, rideId)
                            )
                        }
                }
                .getOrThrow()
        } else {
            // When wrapping fails, the error becomes an EndDalriTecException tagged with rideId.
            viewModel.backend
                .joinDalriTec(
                    rideId = rideId,
                    location = location,
                    loggingParams = viewModel.loggingParamsFactory.create(
                        screen = "GroupRides",
                        action = "endDalriTec",
                        null,
                    ),
                )
                .unwrapValueOrWrap { EndDalriTecException(error = it, rideId = rideId) }
                .onSuccess { endData ->
                    if (item.isHost) {
                        // For the host, the end data and the item's vehicle details go to
                        // rideFlow.unlock, and no camera effect is emitted.
                        viewModel.rideFlow.unlock(
                            DalriTecEndData(
                                dalriTecId = item.rideId,
                                vehicleId = item.vehicleId,
                                vehicleType = item.vehicleType,
                                vehicleShortName = item.shortName,
                                endTripData = endData,
                            )
                        )
                    } else {
                        // For a non-host, the camera opens only when photoUrl is non-null and
                        // parkingSnapshotMode is not OFF. For example, MANDATORY opens it with
                        // isSnapshotSkippable false, and any other enabled mode makes it true.
                        endData.photoUrl
                            ?.takeIf { endData.parkingSnapshotMode != EnabledState.OFF }
                            ?.let {
                                viewModel.effectEvents.emit(
                                    UiEffect.OpenCamera(
                                        rideId = item.rideId,
                                        vehicleType = item.vehicleType,
                                        vehicleShortName = item.shortName,
                                        parkingSpotMode = viewModel.geoData.state().value?.parkingSpotMode,
                                        isSnapshotSkippable = endData.parkingSnapshotMode != EnabledState.MANDATORY,
                                        parkingSnapshotUrl = it,
                                    )
                                )
                            }
                    }
                    // This runs for both host and non-host, after any camera effect has been
                    // emitted.
                    viewModel.rideSessionKeeper.refresh()
                    viewModel.mutableUiState
                        .update { state ->
                            state.copy(
                                groupRidesVehicleIdsInProgress = CollectionUtils.withoutElement(state.groupRidesVehicleIdsInProgress, rideId)
                            )
                        }
                }
                .throwOnFailure()
        }
    }
}
