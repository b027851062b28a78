/*
 * Renders the improving-score tip for the local-rules category. It reads uiState, caches
 * context::promptForLauncher and viewModel::ensureBiometricsAccount across recompositions, and
 * passes them with the value 2 to PanelComponents.ImprovingScoreTipContent, which
 * ContextPanelContent calls with 1.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.scoring.ScoreCategory

class ContextSheetContent(
    val context: Context,
    val uiState: MutableState<ActivityScoreViewModel.ActivityScoreState>,
    val viewModel: ActivityScoreViewModel
) : Function3<ScoreCategory.ImprovingScoreLocalRules, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ScoreCategory.ImprovingScoreLocalRules, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state = uiState.value

            composer.startReplaceGroup(247854772)
            val contextChanged = composer.changedInstance(context)
            var onInquirySelected = composer.rememberedValue()
            // A new reference is made only on the first composition or when a different Context
            // instance arrives; otherwise the stored one is reused, so the tip content sees an
            // unchanged callback.
            if (contextChanged || onInquirySelected === Composer.Empty) {
                onInquirySelected = context::promptForLauncher
                composer.updateRememberedValue(onInquirySelected)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247857136)
            val viewModelChanged = composer.changedInstance(viewModel)
            var onResultConsumed = composer.rememberedValue()
            // ContextPanelContent binds updateConfig in this slot, so the two tips call the same
            // composable with different second callbacks.
            if (viewModelChanged || onResultConsumed === Composer.Empty) {
                onResultConsumed = viewModel::ensureBiometricsAccount
                composer.updateRememberedValue(onResultConsumed)
            }
            composer.endReplaceGroup()

            PanelComponents.ImprovingScoreTipContent(
                null,
                state,
                2,
                onInquirySelected as (Any?) -> Unit,
                onResultConsumed as () -> Unit,
                composer,
                384
            )
        }
    }
}
