/*
 * Renders the main-score screen: it reads uiState once, builds eight callbacks, and hands them
 * with the state to OptionUpdateAction.MainScoreContent. One callback is bound to
 * context::promptForLauncher and seven to view-model methods. Three of those are bound to
 * executeAction in separate groups, so the callee receives three distinct references that all run
 * the same method.
 */
package app.activityscore.ui

import activityscore3.ActivityScoreViewModel
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.scoring.ScoreCategory

class SettingsScreenContent(
    val context: Context,
    val uiState: MutableState<ActivityScoreViewModel.ActivityScoreState>,
    val viewModel: ActivityScoreViewModel
) : Function3<ScoreCategory.MainScore, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ScoreCategory.MainScore, composer: Composer, changed: Int) {
        // Skipping requires both that the masked flags read 16 and that the composer permits it;
        // otherwise every group below runs and may refresh its cached reference.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading uiState.value here, inside composition, subscribes this lambda to the state,
            // so a new ActivityScoreState recomposes the screen.
            val state = uiState.value

            // Each callback is cached in the composition and rebuilt only when its captured value changes.
            composer.startReplaceGroup(247728316)
            val viewModelChanged = composer.changedInstance(viewModel)
            var onRefresh = composer.rememberedValue()
            // On the first composition rememberedValue returns Composer.Empty, which forces the
            // reference to be created and stored in this group's slot.
            if (viewModelChanged || onRefresh === Composer.Empty) {
                onRefresh = viewModel::sendEvent
                composer.updateRememberedValue(onRefresh)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247730932)
            val contextChanged = composer.changedInstance(context)
            var onLocationPermission = composer.rememberedValue()
            if (contextChanged || onLocationPermission === Composer.Empty) {
                onLocationPermission = context::promptForLauncher
                composer.updateRememberedValue(onLocationPermission)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247733726)
            val viewModelChanged2 = composer.changedInstance(viewModel)
            var onFastTrackToggle = composer.rememberedValue()
            // executeAction is bound here, again for onEditInquiry and again for
            // onValidationResult. Each group holds its own reference, so rebuilding one binding
            // leaves the other two untouched.
            if (viewModelChanged2 || onFastTrackToggle === Composer.Empty) {
                onFastTrackToggle = viewModel::executeAction
                composer.updateRememberedValue(onFastTrackToggle)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247736696)
            val viewModelChanged3 = composer.changedInstance(viewModel)
            var onEditInquiry = composer.rememberedValue()
            if (viewModelChanged3 || onEditInquiry === Composer.Empty) {
                onEditInquiry = viewModel::executeAction
                composer.updateRememberedValue(onEditInquiry)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247739612)
            val viewModelChanged4 = composer.changedInstance(viewModel)
            var onSubmit = composer.rememberedValue()
            if (viewModelChanged4 || onSubmit === Composer.Empty) {
                onSubmit = viewModel::ensureBiometricsAccount
                composer.updateRememberedValue(onSubmit)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247742832)
            val viewModelChanged5 = composer.changedInstance(viewModel)
            var onCopyToClipboard = composer.rememberedValue()
            if (viewModelChanged5 || onCopyToClipboard === Composer.Empty) {
                onCopyToClipboard = viewModel::updateConfig
                composer.updateRememberedValue(onCopyToClipboard)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247749468)
            val viewModelChanged6 = composer.changedInstance(viewModel)
            var onValidationResult = composer.rememberedValue()
            if (viewModelChanged6 || onValidationResult === Composer.Empty) {
                onValidationResult = viewModel::executeAction
                composer.updateRememberedValue(onValidationResult)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(247752312)
            val viewModelChanged7 = composer.changedInstance(viewModel)
            var onRequestFocus = composer.rememberedValue()
            if (viewModelChanged7 || onRequestFocus === Composer.Empty) {
                onRequestFocus = viewModel::checkFolder
                composer.updateRememberedValue(onRequestFocus)
            }
            composer.endReplaceGroup()

            // Arguments are positional, so the callbacks must keep the order MainScoreContent
            // takes them in: two (Any?) -> Unit callbacks, then six () -> Unit ones in group
            // order.
            OptionUpdateAction.MainScoreContent(
                null,
                state,
                onRefresh as (Any?) -> Unit,
                onLocationPermission as (Any?) -> Unit,
                onFastTrackToggle as () -> Unit,
                onEditInquiry as () -> Unit,
                onSubmit as () -> Unit,
                onCopyToClipboard as () -> Unit,
                onValidationResult as () -> Unit,
                onRequestFocus as () -> Unit,
                composer,
                0
            )
        }
    }
}
