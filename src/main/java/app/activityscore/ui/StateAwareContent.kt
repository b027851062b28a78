/*
 * Renders the fast-track-areas content from uiState with three cached callbacks. The first is a
 * viewModel::updateAverageApiDuration reference. The second is an ActionRunner of kind 0 that
 * dispatches a zoom-out event from the state current at click time. The third is a lambda that
 * runs viewModel.checkCompleteness before the caller's onDone.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.scoring.ScoreCategory

class StateAwareContent(
    val uiState: MutableState<ActivityScoreViewModel.ActivityScoreState>,
    val onDone: () -> Unit,
    val viewModel: ActivityScoreViewModel
) : Function3<ScoreCategory.MyFastTrackAreas, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ScoreCategory.MyFastTrackAreas, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state = uiState.value

            composer.startReplaceGroup(247779981)
            // Unlike the other content classes, these keys include uiState, so a different
            // MutableState object rebuilds the callback just as a new viewModel does. The infix or
            // evaluates both checks, so each one records its key.
            val keysChanged = composer.changedInstance(viewModel) or composer.changed(uiState)
            var onTrainWeeklyChange = composer.rememberedValue()
            if (keysChanged || onTrainWeeklyChange === Composer.Empty) {
                onTrainWeeklyChange = viewModel::updateAverageApiDuration
                composer.updateRememberedValue(onTrainWeeklyChange)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247792175)
            val keysChanged2 = composer.changedInstance(viewModel) or composer.changed(uiState)
            var onViewHistory = composer.rememberedValue()
            if (keysChanged2 || onViewHistory === Composer.Empty) {
                // The runner holds the MutableState rather than its value, so it reads the state
                // when invoked, not when remembered.
                onViewHistory = ActionRunner(0, viewModel, uiState)
                composer.updateRememberedValue(onViewHistory)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247802675)
            val keysChanged3 = composer.changed(uiState) or composer.changed(onDone) or composer.changedInstance(viewModel)
            var onClose = composer.rememberedValue()
            if (keysChanged3 || onClose === Composer.Empty) {
                // checkCompleteness runs before onDone. onDone is also a key, so a new callback
                // from the parent replaces this closure instead of leaving it calling the old one.
                onClose = { viewModel.checkCompleteness(); onDone() }
                composer.updateRememberedValue(onClose)
            }
            composer.endReplaceGroup()

            ToggleComponents.MyFastTrackAreasContent(
                null,
                state,
                onTrainWeeklyChange as (Any?) -> Unit,
                onViewHistory as () -> Unit,
                onClose as () -> Unit,
                composer,
                0
            )
        }
    }
}
