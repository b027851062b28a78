package app.inquiry.ui2

import app.inquiry.di.StepModel
import kotlinx.coroutines.delay

/**
 * Waits two seconds, then re-emits the current step state as a copy with
 * `showModal` cleared. Does nothing if the current state is not a
 * [StepModel.StepModelDetails].
 */
internal suspend fun InquiryStateManager.renderUiStepSuspend() {
    // The state is read after the delay, so any update made during the wait is kept in the copy.
    delay(2_000L)
    val details = adapter.currentState() as? StepModel.StepModelDetails ?: return
    updateState(details.copy(showModal = false))
}
