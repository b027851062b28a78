/*
 * Shows a warning dialog asking the user to take a required photo, but only while the state is
 * VpsStateReady. The back button, the abort action and outside dismissal all report through the
 * same dismiss callback. A local flag opens a second dialog with an example of a correct photo.
 * That dialog is stacked on top of the warning and closes without leaving it.
 */
package app.photocapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.DialogTertiaryAction
import app.design.VpsState
import app.ui.tooltip.HeaderViewContent
import io.bratavo.voi.compose.views.HeaderImage
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage
import io.bratavo.voi.compose.views.dialog.DialogAction.LabeledDialogAction
import io.bratavo.voi.compose.views.dialog.WarningDialogs.WarningDialog

@Composable
fun MandatoryPhotoDialog(
    dialogState: VpsState,
    showBlurryExampleImage: Boolean,
    onMandatoryPhotoAcknowledged: () -> Unit,
    onDismissMandatoryDialog: () -> Unit,
) {
    // Remembered outside the ready check, so the example dialog's open state survives while the
    // dialog state briefly leaves VpsStateReady.
    val showingExamplePhotoDialog = remember { mutableStateOf(false) }

    // In any other state, nothing is composed, including the example dialog.
    if (dialogState is VpsState.VpsStateReady) {
        // The header image depends on whether the blurry-example variant was requested.
        val headerImage = painterResource(
            id = if (showBlurryExampleImage) R.drawable.mandatory2_notification else R.drawable.mandatory
        )

        // The tertiary action only sets the local flag, so the warning stays visible beneath the
        // example dialog.
        WarningDialog(
            header = HeaderViewContent(
                headerImage = HeaderImage(headerImage),
                onBackClicked = onDismissMandatoryDialog
            ),
            title = stringResource(R.string.take_required_photo_warning_title),
            message = stringResource(R.string.take_required_photo_warning_prefix_ui),
            warning = stringResource(R.string.take_required_photo_warning_postfix_ui),
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(id = R.string.satisfy_photo_requirements_button_ui),
                action = onMandatoryPhotoAcknowledged,
            ),
            action = LabeledDialogAction(
                stringResource(R.string.abort_dialog_warning_button_text_ui),
                null,
                onDismissMandatoryDialog
            ),
            tertiaryAction = DialogTertiaryAction(
                label = stringResource(id = R.string.photo_example),
                action = { showingExamplePhotoDialog.value = true },
            ),
            onDismiss = onDismissMandatoryDialog,
        )

        // Composed after the warning, so it appears above it while the flag is true.
        if (showingExamplePhotoDialog.value) {
            val examplePhotoPainter = painterResource(R.drawable.example)

            // Both outside dismissal and the dismiss button only clear the flag, returning the
            // user to the warning dialog.
            AlertDialog(
                onDismiss = { showingExamplePhotoDialog.value = false },
                headerImage = AlertDialogHeaderImage.Image(examplePhotoPainter),
                title = stringResource(R.string.example_of_correct_photo_title),
                message = stringResource(R.string.example_of_correct_photo_text),
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(R.string.dismiss),
                    action = { showingExamplePhotoDialog.value = false }
                )
            )
        }
    }
}
