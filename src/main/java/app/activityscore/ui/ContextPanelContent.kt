/*
 * Renders the improving-score tip for the photo category from the current uiState. It passes
 * PanelComponents.ImprovingScoreTipContent two callbacks that are cached in the composition,
 * context::promptForLauncher and viewModel::updateConfig. ContextSheetContent takes the same path
 * but passes 2 instead of 1 and ensureBiometricsAccount instead of updateConfig.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.scoring.ScoreCategory

class ContextPanelContent(
    val context: Context,
    val uiState: MutableState<ActivityScoreViewModel.ActivityScoreState>,
    val viewModel: ActivityScoreViewModel
) : Function3<ScoreCategory.ImprovingScorePhoto, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ScoreCategory.ImprovingScorePhoto, composer: Composer, changed: Int) {
        // The body is skipped only when the masked flags equal 0x10 (bit 0x01 clear, bit 0x10 set)
        // and the composer allows skipping; any other combination recomposes.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state = uiState.value

            composer.startReplaceGroup(247842196)
            val contextChanged = composer.changedInstance(context)
            var onLoginSuccess = composer.rememberedValue()
            // Composer.Empty marks the first pass through this group. The reference is rebuilt
            // only for a new context instance, so children get the same lambda across
            // recompositions and can skip.
            if (contextChanged || onLoginSuccess === Composer.Empty) {
                onLoginSuccess = context::promptForLauncher
                composer.updateRememberedValue(onLoginSuccess)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247844560)
            val viewModelChanged = composer.changedInstance(viewModel)
            var onRegisterClick = composer.rememberedValue()
            if (viewModelChanged || onRegisterClick === Composer.Empty) {
                onRegisterClick = viewModel::updateConfig
                composer.updateRememberedValue(onRegisterClick)
            }
            composer.endReplaceGroup()

            PanelComponents.ImprovingScoreTipContent(
                null,
                state,
                1,
                onLoginSuccess as (Any?) -> Unit,
                onRegisterClick as () -> Unit,
                composer,
                384
            )
        }
    }
}
