/*
 * Runs the precheck for a group ride vehicle requested by short id, and first requires a location.
 * A feature flag chooses between two backend calls: adding a group member or starting a ride. Both
 * results become a pair of optional precheck data and an optional vehicle suggestion. Precheck
 * data opens the ride flow dialog; otherwise a suggestion sets the dialog state and selects the
 * suggested vehicle. Backend failures become PreCheckException and are thrown by getOrThrow.
 */
package io.bratavo.voi.ride.group

import app.feature.config.providerAsBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.ride.BindingAttempt
import app.result.Result2
import app.result.map
import ride.GroupPreCheckData
import ride.PrecheckData
import ride.PreCheckVehicleSuggestion

internal class GroupRidesDoPreCheckContinuation(
  private val viewModel: GroupRidesViewModel,
  private val request: BindingAttempt
) {

  @Suppress("LongMethod", "CyclomaticComplexMethod")
  suspend operator fun invoke() {
    val location = viewModel.locationProvider.getLocation(true, false)
      ?: throw GroupRidesViewModel.NoLocationProvidedException

    // With the start-ride precheck flag off, the vehicle is added as a group member instead of
    // starting a ride.
    if (!viewModel.featuresRegistry.startRidePreCheck().providerAsBoolean()) {
      val loggingParams = viewModel.loggingParamsFactory.create("GroupRides", "preCheckGroupVehicle", null)
      val updateResult = viewModel.backend.addDalriTecMember(
        request.shortId,
        location,
        request.source,
        loggingParams
      ) as Result2<Pair<GroupPreCheckData?, PreCheckVehicleSuggestion?>>
      // Backend failures are reported as PreCheckException
      val preCheckResult = when (updateResult) {
        is Result2.Success -> Result2.Success(updateResult.value)
        is Result2.Failure -> Result2.failure(
          GroupRidesViewModel.PreCheckException(updateResult.error as BackendException)
        )
      }
      preCheckResult.map { precheckData ->
        when {
          // Precheck data wins when the backend returns both data and a suggestion.
          precheckData.first != null -> {
            val data = precheckData.first!!
            viewModel.rideFlow.showDialog(data, request)
          }
          precheckData.second != null -> {
            val suggestion = precheckData.second!!
            // Only the exact reason "vehicle-reserved" shows the reserved dialog; any other
            // reason, including an unknown one, shows the unavailable dialog.
            if (suggestion.suggestionReason == "vehicle-reserved") {
              viewModel.mutableUiState.updateState {
                copy(dialogState = GroupRidesViewModel.DialogState.ReservedVehicleAlternateSuggestion)
              }
            } else {
              viewModel.mutableUiState.updateState {
                copy(dialogState = GroupRidesViewModel.DialogState.UnavailableVehicleAlternateSuggestion)
              }
            }
            viewModel.vehiclesKeeper.selectVehicle(suggestion.suggestedVehicleId)
          }
          else -> Unit
        }
      }.getOrThrow()
    } else {
      // Falls back to an empty zone id when the geo state or its zone id is null.
      val zone = viewModel.geoData.getState().value?.zoneId.orEmpty()
      // True when the UI state already holds any group ride; for example, one existing ride gives
      // true and an empty list gives false.
      val isNewRideForUser = (viewModel.mutableUiState.value.groupRides).isNotEmpty()
      val startResult = viewModel.backend.startRide(
        zone,
        request.shortId,
        location,
        request.source,
        isNewRideForUser,
        false,
        null
      ) as Result2<PrecheckData>
      // A started ride carries no alternate vehicle suggestion; backend failures are reported as PreCheckException
      val preCheckResult = when (startResult) {
        is Result2.Success -> Result2.Success(startResult.value to (null as PreCheckVehicleSuggestion?))
        is Result2.Failure -> Result2.failure(
          GroupRidesViewModel.PreCheckException(startResult.error as BackendException)
        )
      }
      preCheckResult.map { precheckData ->
        when {
          precheckData.first != null -> {
            // The start-ride data is converted to group form, and the binding attempt is rebuilt
            // from the vehicle's short name while keeping the original source.
            val data = precheckData.first!!
            viewModel.rideFlow.showDialog(
              viewModel.toGroupPreCheckData(data),
              BindingAttempt(data.vehicle.shortName, request.source)
            )
          }
          precheckData.second != null -> {
            val suggestion = precheckData.second!!
            if (suggestion.suggestionReason == "vehicle-reserved") {
              viewModel.mutableUiState.updateState {
                copy(dialogState = GroupRidesViewModel.DialogState.ReservedVehicleAlternateSuggestion)
              }
            } else {
              viewModel.mutableUiState.updateState {
                copy(dialogState = GroupRidesViewModel.DialogState.UnavailableVehicleAlternateSuggestion)
              }
            }
            viewModel.vehiclesKeeper.selectVehicle(suggestion.suggestedVehicleId)
            viewModel.rideFlow.endRide()
          }
          else -> Unit
        }
      }.getOrThrow()
    }
  }
}
