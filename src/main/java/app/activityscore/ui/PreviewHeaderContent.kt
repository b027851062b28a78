/*
 * Renders the how-it-works section through OptionUpdateAction.HowItWorksContent, with the current
 * uiState and two cached callbacks, viewModel::sendEvent and context::promptForLauncher. Unlike
 * the panel classes, it passes no leading null argument.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.scoring.ScoreCategory

class PreviewHeaderContent(
    val context: Context,
    val uiState: MutableState<ActivityScoreViewModel.ActivityScoreState>,
    val viewModel: ActivityScoreViewModel
) : Function3<ScoreCategory.HowItWorks, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ScoreCategory.HowItWorks, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state = uiState.value

            composer.startReplaceGroup(247759760)
            val viewModelChanged = composer.changedInstance(viewModel)
            var onCheckIn = composer.rememberedValue()
            // Each reference is keyed only on the object it is bound to. A new viewModel rebuilds
            // this one and a new context rebuilds the next, and neither affects the other.
            if (viewModelChanged || onCheckIn === Composer.Empty) {
                onCheckIn = viewModel::sendEvent
                composer.updateRememberedValue(onCheckIn)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247762004)
            val contextChanged = composer.changedInstance(context)
            var onViewWeeklyHistory = composer.rememberedValue()
            if (contextChanged || onViewWeeklyHistory === Composer.Empty) {
                onViewWeeklyHistory = context::promptForLauncher
                composer.updateRememberedValue(onViewWeeklyHistory)
            }
            composer.endReplaceGroup()

            // The casts give the stored Any? values the function types HowItWorksContent expects:
            // sendEvent is passed as taking no argument, and promptForLauncher as taking one.
            OptionUpdateAction.HowItWorksContent(
                state,
                onCheckIn as () -> Unit,
                onViewWeeklyHistory as (Any?) -> Unit,
                composer,
                0
            )
        }
    }
}
