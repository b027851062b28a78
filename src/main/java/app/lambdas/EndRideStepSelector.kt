/*
 * Turns a chosen end-ride feedback step into a collected tag on the state and returns the updated
 * copy; when the ride flag is on and the key is the accident one, it also reports offboarding and
 * opens the accident report screen.
 */
package app.lambdas

import analytics.ReportEvent
import analytics.ReportSource
import io.bratavo.voi.feedback.endride.EndRideFeedbackViewModel
import rides.RideFlags

/**
 * Finds the feedback option with [stepId] (top-level options first, then their sub-options)
 * and adds it to the collected tags.
 */
class EndRideStepSelector(
  val viewModel: EndRideFeedbackViewModel,
  val stepId: Int,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    val state = p1 as EndRideFeedbackViewModel.State
    // Top-level options are searched first; only if none matches are all sub-options flattened and
    // searched, where first throws NoSuchElementException when stepId appears nowhere.
    val step =
      state.feedbackOptions.firstOrNull {
        it.id == stepId
      } ?: state.feedbackOptions
        .flatMap {
          it.subOptions
        }.first {
          it.id == stepId
        }
    if (RideFlags.isEnabled(viewModel.settings.current()) && step.key == "i_had_an_accident") {
      viewModel.reportEvents.send(ReportEvent(ReportSource.OFFBOARDING))
      viewModel.screen.value = EndRideFeedbackViewModel.Screen.AccidentReport
    }
    return state.copy(
      collectedTags = state.collectedTags + step,
    )
  }
}
