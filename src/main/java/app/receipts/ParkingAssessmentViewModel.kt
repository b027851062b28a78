/*
 * Loads a ride's parking assessment from the backend on a coroutine and publishes it as a
 * ReceiptsParkingState through a read-only state flow. The fetched result is joined with the
 * current area name and with whether activity scoring is on.
 */
package app.receipts

import activityscore2.ScoreResult
import activityscore3.ActivityScoreEligibility
import app.geo.AreaStatusProvider
import app.result.getValueOrNull
import app.scope.ScopedViewModel
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ParkingAssessmentViewModel(
  coroutineContext: CoroutineContext,
  private val backend: BackendApi,
  private val activityScoreEligibility: ActivityScoreEligibility,
  private val geoData: AreaStatusProvider,
) : ScopedViewModel(coroutineContext) {

  internal val mutableState = MutableStateFlow<ReceiptsParkingState?>(null)
  /**
   * Stays null until the first successful fetch; a failed fetch leaves it unchanged.
   */
  val state: StateFlow<ReceiptsParkingState?> = mutableState

  fun initWithRideId(rideId: String) {
    // Each call starts its own coroutine, so with repeated calls the last fetch to finish sets the
    // state.
    launch {
      backend
        .fetchRideParkingAssessment(rideId)
        .getValueOrNull()
        ?.let { result ->
          // The state is rebuilt from scratch on every update attempt.
          mutableState.update {
            // The fourth value is true for any mode other than ScoreResult.OFF.
            ReceiptsParkingState(
              result.decision,
              result.photoUrl,
              geoData.getState().value?.name ?: "",
              activityScoreEligibility.resolveMode() != ScoreResult.OFF,
            )
          }
        }
    }
  }
}
