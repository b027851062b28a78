package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import kotlinx.coroutines.CoroutineScope

// Collects the view model's UI events; the collection never completes on its own.
fun collectActivityScoreEvents(
    viewModel: ActivityScoreViewModel,
    onDismissed: () -> Unit,
): suspend CoroutineScope.() -> Unit = {
    viewModel.uiEvents.collect(ActivityScoreEventCollector(onDismissed))
}
