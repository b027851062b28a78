/*
 * Renders the score-breakdown footer from uiState. It passes the caller's onClick through
 * unchanged, along with a cached viewModel::sendEvent reference, to
 * FooterComponents.ScoreBreakdownContent.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.scoring.ScoreCategory

class FooterContent(
    val uiState: MutableState<ActivityScoreViewModel.ActivityScoreState>,
    val onClick: () -> Unit,
    val viewModel: ActivityScoreViewModel
) : Function3<ScoreCategory.ScoreBreakdown, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ScoreCategory.ScoreBreakdown, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state = uiState.value

            composer.startReplaceGroup(247772336)
            val viewModelChanged = composer.changedInstance(viewModel)
            var onTimelineClick = composer.rememberedValue()
            // onClick comes from the constructor and is not remembered here, so only the
            // view-model reference is guarded. It is rebuilt on first composition or for a new
            // viewModel instance.
            if (viewModelChanged || onTimelineClick === Composer.Empty) {
                onTimelineClick = viewModel::sendEvent
                composer.updateRememberedValue(onTimelineClick)
            }
            composer.endReplaceGroup()

            FooterComponents.ScoreBreakdownContent(
                null,
                state,
                onClick,
                onTimelineClick as () -> Unit,
                composer,
                0
            )
        }
    }
}
