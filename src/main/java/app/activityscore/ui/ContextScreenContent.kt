/*
 * Renders the improving-score content from the current uiState and supplies five callbacks, each
 * cached in its own keyed replace group: one is bound to context::promptForLauncher and four to
 * view-model methods. Each reference is replaced only on first composition or when the instance it
 * is bound to changes, so PanelComponents.ImprovingScoreContent sees stable lambdas between state
 * updates.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.scoring.ScoreCategory

class ContextScreenContent(
    val context: Context,
    val uiState: MutableState<ActivityScoreViewModel.ActivityScoreState>,
    val viewModel: ActivityScoreViewModel
) : Function3<ScoreCategory.ImprovingScore, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ScoreCategory.ImprovingScore, composer: Composer, changed: Int) {
        // When the flags masked with 0x11 read 16 and the composer reports it may skip, the
        // previous output is kept and no callback is rebuilt.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading uiState.value inside composition subscribes this lambda to the state, so a
            // new ActivityScoreState triggers recomposition.
            val state = uiState.value

            // Each callback has its own keyed group, so its remembered slot is tracked apart from
            // its siblings'.
            composer.startReplaceGroup(247820180)
            val contextChanged = composer.changedInstance(context)
            var onRegister = composer.rememberedValue()
            if (contextChanged || onRegister === Composer.Empty) {
                onRegister = context::promptForLauncher
                composer.updateRememberedValue(onRegister)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247822689)
            val viewModelChanged = composer.changedInstance(viewModel)
            var onBecomeOwner = composer.rememberedValue()
            if (viewModelChanged || onBecomeOwner === Composer.Empty) {
                onBecomeOwner = viewModel::sendEvent
                composer.updateRememberedValue(onBecomeOwner)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247825766)
            // changedInstance is called again in every group because each call compares against,
            // and then records, the instance in that group's own slot.
            val viewModelChanged2 = composer.changedInstance(viewModel)
            var onInviteMember = composer.rememberedValue()
            if (viewModelChanged2 || onInviteMember === Composer.Empty) {
                onInviteMember = viewModel::executeAction
                composer.updateRememberedValue(onInviteMember)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247829196)
            val viewModelChanged3 = composer.changedInstance(viewModel)
            var onManageGroup = composer.rememberedValue()
            if (viewModelChanged3 || onManageGroup === Composer.Empty) {
                onManageGroup = viewModel::ensureBiometricsAccount
                composer.updateRememberedValue(onManageGroup)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247832336)
            val viewModelChanged4 = composer.changedInstance(viewModel)
            var onShareQr = composer.rememberedValue()
            if (viewModelChanged4 || onShareQr === Composer.Empty) {
                onShareQr = viewModel::updateConfig
                composer.updateRememberedValue(onShareQr)
            }
            composer.endReplaceGroup()

            // rememberedValue returns Any?, so these casts are what let the stored references be
            // passed as lambdas.
            PanelComponents.ImprovingScoreContent(
                null,
                state,
                onRegister as (Any?) -> Unit,
                onBecomeOwner as () -> Unit,
                onInviteMember as () -> Unit,
                onManageGroup as () -> Unit,
                onShareQr as () -> Unit,
                composer,
                0
            )
        }
    }
}
