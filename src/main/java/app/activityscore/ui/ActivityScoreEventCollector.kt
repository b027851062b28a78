/*
 * Collects activity score UI events and runs the dismissal callback only on reward dismissal,
 * ignoring error dismissal.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import kotlinx.coroutines.flow.FlowCollector

class ActivityScoreEventCollector<T>(
    private val onDismissed: () -> Unit
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value is cast to UiEvent, so any other value type throws ClassCastException.
        return when (value as ActivityScoreViewModel.UiEvent) {
            ActivityScoreViewModel.UiEvent.ErrorDismissed -> Unit
            ActivityScoreViewModel.UiEvent.RewardDismissed -> onDismissed()
        }
    }
}
