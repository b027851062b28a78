/*
 * Ends the host's group ride after a backend precheck. It first marks end-all as in progress in
 * the shared UI state. It then needs a location and the host entry from the given state snapshot.
 * When the precheck succeeds, it clears the flag and hands ride end data to rideFlow.unlock; a
 * failure is thrown as EndAllGroupRidesException.
 */
package io.bratavo.voi.ride.group

import io.bratavo.common.data.backend.BackendException
import app.result.Result2
import app.result.map
import ride.DalriTecEndPhotoData
import ride.DalriTecEndData

internal class EndAllGroupRidesContinuation(
  private val viewModel: GroupRidesViewModel,
  private val uiState: GroupRidesViewModel.State
) {

  @Suppress("LongMethod")
  suspend operator fun invoke() {
    viewModel.mutableUiState.updateState {
      copy(isEndAllInProgress = true)
    }
    val location =
      viewModel.locationProvider.getLocation(true, false)
        ?: throw GroupRidesViewModel.NoLocationProvidedException
    // Takes the first entry marked as host; requireNotNull throws IllegalArgumentException if
    // there is none.
    val myUser = requireNotNull(uiState.groupRides.firstOrNull { it.isHost })

    val loggingParams = viewModel.loggingParamsFactory.create("GroupRides", "endAllGroupRides", null)
    val statusResult = viewModel.backend.dalriTecPrecheck(location, loggingParams) as Result2<DalriTecEndPhotoData>
    // Backend failures are reported as EndAllGroupRidesException
    val endResult = when (statusResult) {
      is Result2.Success -> Result2.Success(statusResult.value)
      is Result2.Failure -> Result2.failure(
        GroupRidesViewModel.EndAllGroupRidesException(statusResult.error as BackendException)
      )
    }
    // The in-progress flag is cleared only on this success path.
    endResult.map { photoData ->
      viewModel.mutableUiState.updateState {
        copy(isEndAllInProgress = false)
      }
      DalriTecEndData(
        rideId = myUser.rideId,
        vehicleId = myUser.vehicleId,
        vehicleType = myUser.vehicleType,
        vehicleShortName = myUser.shortName,
        photoData = photoData
      )
    }.map { rideEndData ->
      viewModel.rideFlow.unlock(rideEndData)
    }.getOrThrow()
  }
}
