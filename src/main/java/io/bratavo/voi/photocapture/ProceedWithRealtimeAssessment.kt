/*
 * Runs one photo assessment against the view model's shared state and turns the result into
 * view-model calls or an emitted event. If the state is already finished, the assessor is skipped.
 * Otherwise the current photo, config and metadata go to the view model's assessor. GOOD_PARKING
 * and DECISION_UNKNOWN go to their own view-model handlers, and every other result emits
 * AssessmentCompleted. Both paths clear isAssessing and call onDone.
 */
package io.bratavo.voi.photocapture

import io.bratavo.voi.photocapture.ParkingAppraiser.AssessmentResult as AssessmentDecision
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class ProceedWithRealtimeAssessment(
    private val viewModel: PhotoCaptureViewModel,
    private val id: String,
    private val onDone: () -> Unit,
    private val fileName: String
) {
    suspend fun run() {
        val mutableState = viewModel.mutableState
        val state = viewModel.stateFlow
        // The finished flag is read once here, so a later change to isFinished during this call
        // does not change which branch runs.
        val finished = state.value.isFinished
        if (finished) {
            // No realtime assessment: wait briefly, then report that no decision was made.
            delay(3000L)
            viewModel.emitDecision(
                PhotoCaptureViewModel.Event.AssessmentCompleted(
                    AssessmentDecision.NO_DECISION,
                    id,
                    state.value.source
                )
            )
            mutableState.update { it.copy(isAssessing = false) }
            onDone()
            return
        }
        val decision = viewModel.assessor.assess(
            state.value.photo,
            fileName,
            id,
            state.value.realtimeConfig,
            state.value.metadata
        )
        when (decision) {
            AssessmentDecision.GOOD_PARKING -> viewModel.onGoodParking()
            AssessmentDecision.DECISION_UNKNOWN -> viewModel.onDecisionUnknown()
            AssessmentDecision.BAD_PHOTO,
            AssessmentDecision.BAD_PARKING,
            AssessmentDecision.PARKING_BLOCKING_PAVEMENT,
            AssessmentDecision.PHOTO_NO_VEHICLE,
            AssessmentDecision.PHOTO_DARK,
            AssessmentDecision.PHOTO_BLURRY,
            AssessmentDecision.NO_DECISION -> {
                // The photo is cleared before the event is emitted, so anything reacting to the
                // event already sees state without the rejected photo.
                mutableState.update { it.copy(photo = null) }
                viewModel.emitDecision(
                    PhotoCaptureViewModel.Event.AssessmentCompleted(decision, id, state.value.source)
                )
            }
        }
        // On this path onDone runs before isAssessing is cleared, the reverse of the order in the
        // finished branch.
        onDone()
        mutableState.update { it.copy(isAssessing = false) }
    }
}
