package app.activityscore.ui

import activityscore3.ActivityScoreBaseViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.screens.AlertDialogPrimaryAction
import app.dorlenex.StringResources
import app.ui.tooltip.HeaderViewContent
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.HeaderImage
import io.bratavo.voi.compose.views.dialog.DialogAction
import io.bratavo.voi.compose.views.dialog.WarningDialogs.WarningDialog
import velvivik.StatusEvent

/**
 * Shows a warning dialog whose primary action leads on to the fast track flow.
 */
@Composable
fun FastTrackDialog(
    planId: String?,
    viewModel: ActivityScoreBaseViewModel = viewModel(),
    onNavigateToFastTrackDialog: () -> Unit,
    onClose: () -> Unit,
) {
    // Keyed on all three inputs, so the action is rebuilt only when one of them changes, not on
    // every recomposition.
    // As DeferredWorkAction's case 1 (app/actions, out of the build): the plan's StatusEvent is
    // tracked with the view model's zone label (its screenId there), then the dialog goes on.
    val onNavigateNext = remember(viewModel, planId, onNavigateToFastTrackDialog) {
        {
            viewModel.analyticsEventDispatcher.track(StatusEvent(viewModel.geoLabel, planId.toString()))
            onNavigateToFastTrackDialog()
        }
    }
    // The header close button and the secondary action both call onClose. Only the labeled action
    // continues through onNavigateNext.
    WarningDialog(
        header = HeaderViewContent(
            headerImage = HeaderImage(painterResource(R.drawable.ic_drawer_idcard)),
            onBackClicked = onClose,
        ),
        title = StringResources.stringOf(R.string.verify_identity_dialog_title),
        message = StringResources.stringOf(R.string.verify_identity_dialog_message),
        warning = StringResources.stringOf(R.string.RideSafe_Search_Filters_SearchOptions_Cancel),
        primaryAction = AlertDialogPrimaryAction(StringResources.stringOf(R.string.vouchers_toolbar_title), onClose),
        action = DialogAction.LabeledDialogAction(
            StringResources.stringOf(R.string.verify_identity_dialog_title),
            null,
            action = onNavigateNext,
        ),
    )
}
