/*
 * Shows the emergency parking prompt as an alert dialog with a header image, a title and a
 * message. The park button calls onEmergencyParkClicked, while the not-now button and dismissing
 * the dialog both call onCloseClicked, so the caller handles every way of closing through one
 * callback.
 */
package app.compose.wrappers

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.compose.screens.AlertDialogPrimaryAction
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage
import io.bratavo.voi.compose.views.dialog.DialogAction.LabeledDialogAction

@Composable
fun EmergencyParkDialog(
    onEmergencyParkClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The painter is resolved on each composition and wrapped for the dialog's header image slot.
    val headerImage = AlertDialogHeaderImage.Image(
        painter = painterResource(id = R.drawable.emergency_call_to_action_image),
    )

    AlertDialog(
        onDismiss = onCloseClicked,
        headerImage = headerImage,
        title = stringResource(R.string.safety_center_toll_free_number_call_title),
        message = stringResource(id = R.string.safety_center_toll_free_number_call_message),
        primaryAction = AlertDialogPrimaryAction(
            label = stringResource(id = R.string.common_park_now),
            action = onEmergencyParkClicked,
        ),
        secondaryAction = LabeledDialogAction(
            stringResource(id = R.string.common_not_now),
            null,
            onCloseClicked,
        ),
    )
}
