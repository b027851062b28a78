/*
 * Shows the same card layout as ConfirmDialog for a DialogLayoutModel, but ends with the shared
 * ConfirmButton instead of a styled Button, so the model's confirmationCallToAction is not read
 * here. Pressing the button calls onConfirmClicked. The top-right close icon and the surface's
 * onClose both call onCloseRequested, which leaves dismissal to the caller.
 */
package app.ui.payments

import app.layout.DialogLayoutModel
import app.compose.screens.ContentWithSurface
import app.dorlenex.AppTheme
import app.ui.confirm.ConfirmButton
import label.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text as MaterialText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun RemoveConfirmDialog(
        data: DialogLayoutModel,
        onConfirmClicked: () -> Unit,
        onCloseRequested: () -> Unit
) {
    // With visible fixed to true, showing and hiding depends only on whether the caller composes
    // this function.
    ContentWithSurface(
        surface = AppTheme.colors.surface.overlay.enabled,
        visible = true,
        onClose = onCloseRequested
    ) {
        Box(Modifier.fillMaxWidth()) {
            Column(
                Modifier.fillMaxWidth().padding(AppTheme.spacing.scale.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null title falls back to an empty string, so the header Text is still composed
                // and the layout below it stays in place.
                MaterialText(
                    text = data.title ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text.primary.default,
                    style = AppTheme.typography.h2
                )

                Spacer(Modifier.height(AppTheme.spacing.scale.medium))

                // The description goes to RichText unchanged, with the secondary text colour and
                // the bodyLg style.
                RichText(
                    text = data.description,
                    style = AppTheme.typography.bodyLg,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text.secondary.default
                )

                Spacer(Modifier.height(AppTheme.spacing.scale.large))

                // The lambda only forwards to onConfirmClicked, so a press behaves the same as
                // passing the callback directly.
                ConfirmButton(
                    onClick = { onConfirmClicked() },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Aligned to TopEnd inside the Box and declared after the Column, so it sits over the
            // card's top-right corner without taking space in the Column.
            IconButton(
                onClick = onCloseRequested,
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}
