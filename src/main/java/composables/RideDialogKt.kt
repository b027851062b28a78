/*
 * Renders the ride session dialog from a DialogState in two ways, both fed by
 * rememberDialogContent. RideDialogContent hands the resolved content to the shared
 * AlertDialogWithAnnotatedMessage. RideDialogHost lays out its own Dialog with an image header,
 * title, message, full-width button and close icon. Both draw nothing for Hidden. Both route the
 * acknowledgement button to onAcknowledged and every dismissal path to onDismissDialog.
 */
package composables

import app.compose.screens.AlertDialogPrimaryAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage
import io.bratavo.voi.compose.views.dialog.AlertDialogWithAnnotatedMessage
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import theme.AppTheme

/**
 * Shows the ride session dialog for the given [dialogState].
 *
 * @param dialogState Current [CurrentRideSessionViewModel.DialogState].
 * @param onAcknowledged Called when the user clicks the acknowledgement button.
 * @param onDismissDialog Called when the dialog is dismissed.
 */
@Composable
fun RideDialogContent(
    dialogState: CurrentRideSessionViewModel.DialogState,
    onAcknowledged: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    // Content is resolved before the Hidden check, so the Hidden resources are also read whenever
    // this is composed.
    val dialogContent = rememberDialogContent(dialogState)

    // Returning here leaves the alert out of the composition, which is why show can be passed as a
    // constant true below.
    if (dialogState == CurrentRideSessionViewModel.DialogState.Hidden) return

    AlertDialogWithAnnotatedMessage(
        show = true,
        onDismiss = onDismissDialog,
        headerImage = AlertDialogHeaderImage.Image(dialogContent.headerImage),
        title = dialogContent.title,
        message = dialogContent.message,
        primaryAction = AlertDialogPrimaryAction(
            label = dialogContent.buttonText,
            iconId = 2131231297,
            action = onAcknowledged,
        ),
    )
}

/**
 * Builds the same dialog by hand. Here the Hidden check comes first, so no resources are resolved
 * while the dialog is hidden.
 */
@Composable
fun RideDialogHost(
    dialogState: CurrentRideSessionViewModel.DialogState,
    onAcknowledged: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    if (dialogState == CurrentRideSessionViewModel.DialogState.Hidden) return

    val dialogContent = rememberDialogContent(dialogState)

    // With the platform default width off, the dialog spans the window, and the Box's fillMaxWidth
    // and outer padding set the visible card width. Back presses and outside taps call
    // onDismissDialog.
    Dialog(
        onDismissRequest = onDismissDialog,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Padding is applied before background, so the rounded card background is inset from the
        // window edges by the medium outer spacing. The large outer spacing is used as the corner
        // radius.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.spacing.outer.medium)
                .background(
                    AppTheme.colors.base.card.background,
                    RoundedCornerShape(AppTheme.spacing.outer.large),
                ),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The header fills the card width at a fixed 150 dp height, and Crop scales it to
                // cover that area, clipping any overflow. It has no content description.
                Image(
                    painter = dialogContent.headerImage,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentScale = ContentScale.Crop,
                )
                // Only this inner column gets the large inner padding, so the header image stays
                // flush with the card edges.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.spacing.inner.large),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = dialogContent.title,
                        style = AppTheme.typography.title,
                        color = AppTheme.colors.base.card.content,
                    )
                    // The small spacer sets the gap between title and message. The larger one
                    // below separates the message from the button.
                    Spacer(modifier = Modifier.size(AppTheme.spacing.inner.small))
                    Text(
                        text = dialogContent.message,
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.base.card.content,
                    )
                    Spacer(modifier = Modifier.size(AppTheme.spacing.inner.large))
                    // The button shows the same icon resource as the primary action in
                    // RideDialogContent, so both variants look alike.
                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onAcknowledged,
                        text = dialogContent.buttonText,
                        iconResId = 2131231297,
                        size = ButtonSize.LARGE,
                        style = ButtonStyle.CONTRAST,
                    )
                }
            }
            // The close icon is declared after the column inside the Box, so it is drawn over the
            // header image's top-right corner. It calls the same dismiss callback as a back press
            // or outside tap.
            IconButton(
                onClick = onDismissDialog,
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}
