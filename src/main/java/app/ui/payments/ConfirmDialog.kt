/*
 * Renders a modal confirmation card from a DialogLayoutModel: a headline, a description and a
 * full-width large coral button, with a close icon pinned over the top-right corner. The two
 * callbacks are its only outputs. The button calls onConfirmClicked, while the icon and the
 * surface's own close path both call onCloseRequested, so the caller decides when the dialog
 * actually goes away.
 */
package app.ui.payments

import app.layout.DialogLayoutModel
import app.compose.screens.ContentWithSurface
import app.dorlenex.AppTheme
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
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
fun ConfirmDialog(
        data: DialogLayoutModel,
        onConfirmClicked: () -> Unit,
        onCloseRequested: () -> Unit
) {
    // visible is fixed to true, so the surface shows whenever this composable is in composition; a
    // caller hides the dialog by no longer calling it, not by toggling a flag.
    ContentWithSurface(
        surface = AppTheme.colors.surface.overlay.enabled,
        visible = true,
        onClose = onCloseRequested
    ) {
        // The Box lets the close IconButton overlap the padded Column; it is declared after the
        // Column, so it is drawn above it.
        Box(Modifier.fillMaxWidth()) {
            Column(
                Modifier.fillMaxWidth().padding(AppTheme.spacing.scale.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null title becomes an empty string, so the header Text is still composed and
                // the spacing below it is unchanged.
                MaterialText(
                    text = data.title ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text.primary.default,
                    style = AppTheme.typography.h2
                )

                Spacer(Modifier.height(AppTheme.spacing.scale.medium))

                RichText(
                    text = data.description,
                    style = AppTheme.typography.bodyLg,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text.secondary.default
                )

                Spacer(Modifier.height(AppTheme.spacing.scale.large))

                // The label comes from the model's confirmationCallToAction, so each use of this
                // dialog can word the action differently.
                Button(
                    onClick = onConfirmClicked,
                    modifier = Modifier.fillMaxWidth(),
                    size = ButtonSize.LARGE,
                    style = ButtonStyle.CORAL,
                    text = data.confirmationCallToAction
                )
            }
            IconButton(
                onClick = onCloseRequested,
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                // contentDescription is null, so the icon adds no spoken label of its own.
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}
