/*
 * Builds a modal dialog in Compose inside a rounded, themed column, stacked in order: an optional
 * image, a title and body, a custom slot, an optional checkbox row and one or two buttons. Which
 * image branch runs depends on both imageType and painter. The button row switches between two
 * weighted buttons and one full-width button depending on whether a secondary label is given. The
 * checkbox state lives in a remembered flag that is read only when a button is clicked, so the
 * caller sees it only as the Boolean passed to onSecondaryClick.
 */
package app.dialog2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.dorlenex.AppTheme
import androidx.compose.ui.graphics.Color as ComposeColor

internal object DialogView {
    /**
     * A null painter, the default, suppresses the image whatever imageType is; iconSize and
     * iconTint are read only in the BRAND_ICON branch.
     */
    @Composable
    internal fun showDialog(
        modifier: Modifier = Modifier,
        imageType: IllustrationType,
        painter: Painter? = null,
        title: String,
        body: String,
        primaryButtonLabel: String,
        iconSize: Dp = 48.dp,
        iconTint: ComposeColor? = null,
        secondaryButtonLabel: String? = null,
        checkboxLabel: String? = null,
        onSecondaryClick: (Boolean) -> Unit = {},
        onPrimaryClick: () -> Unit = {},
        illustrationSlot: @Composable () -> Unit = DialogSamples.EmptyDialogLambda,
    ) {
        // Kept across recompositions and starting unchecked; it goes back to false if the dialog
        // leaves composition and is composed again.
        val isChecked = remember { mutableStateOf(false) }
        // The dismiss request does nothing, so back presses and outside taps leave the dialog
        // open; it disappears only when the caller stops calling showDialog.
        Dialog(onDismissRequest = { }) {
            Column(
                modifier = modifier.background(
                    AppTheme.colors.content.body.background,
                    RoundedCornerShape(AppTheme.dimensions.fixed.xxLarge),
                ),
            ) {
                // The when has no else, so any other imageType or a null painter draws nothing and
                // also skips the top spacer; the spacer inside the title column then becomes the
                // top margin.
                when {
                    imageType == IllustrationType.ILLUSTRATION && painter != null -> {
                        Spacer(Modifier.height(AppTheme.dimensions.spacing.xxLarge))
                        androidx.compose.foundation.Image(
                            painter = painter,
                            contentDescription = null,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = AppTheme.dimensions.spacing.xxLarge),
                        )
                    }
                    // Unlike the illustration, the icon is held to iconSize in height instead of
                    // filling the width; a null iconTint leaves the colour filter off.
                    imageType == IllustrationType.BRAND_ICON && painter != null -> {
                        Spacer(Modifier.height(AppTheme.dimensions.spacing.xxLarge))
                        androidx.compose.foundation.Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(horizontal = AppTheme.dimensions.spacing.xxLarge)
                                .height(iconSize),
                            colorFilter = iconTint?.let { ColorFilter.tint(it) },
                        )
                    }
                }

                // Title and body share one padded column, so both wrap at the same width; the body
                // text sets no line limit, so long text makes the dialog taller.
                Column(
                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacing.xxLarge),
                ) {
                    Spacer(Modifier.height(AppTheme.dimensions.spacing.xxLarge))

                    Text(
                        text = title,
                        color = AppTheme.colors.content.body.primary,
                        style = AppTheme.typography.title,
                    )

                    Spacer(Modifier.height(AppTheme.dimensions.spacing.medium))

                    Text(
                        text = body,
                        color = AppTheme.colors.content.body.primary,
                        style = AppTheme.typography.body,
                    )
                }

                Spacer(Modifier.height(AppTheme.dimensions.spacing.xxLarge))

                // Placed after the text block's spacer and before the checkbox and buttons; with
                // the default empty lambda nothing appears here.
                illustrationSlot()

                // A null checkboxLabel removes both the row and its trailing spacer; inside the
                // block, it is the label string.
                checkboxLabel?.let {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppTheme.dimensions.spacing.xxLarge)
                            .clickable { isChecked.value = !isChecked.value },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(
                            checked = isChecked.value,
                            onCheckedChange = { isChecked.value = it },
                        )
                        Text(
                            text = it,
                            color = AppTheme.colors.content.body.primary,
                            style = AppTheme.typography.label,
                        )
                    }

                    Spacer(Modifier.height(AppTheme.dimensions.spacing.xxLarge))
                }

                // Buttons are separated by the small fixed gap, which only matters when two
                // buttons are shown.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.spacing.xxLarge),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.fixed.small)) {
                    // also returns the non-null label, so the run branch executes only when
                    // secondaryButtonLabel is null; here both buttons take weight 1f and each gets
                    // half of the padded width minus the gap.
                    secondaryButtonLabel?.also {
                        Button(
                            onClick = onPrimaryClick,
                            text = it,
                            style = ButtonStyle.OUTLINED,
                            size = ButtonSize.MEDIUM,
                            modifier = Modifier.weight(1f),
                        )
                        Button(
                            onClick = { onSecondaryClick(isChecked.value) },
                            text = primaryButtonLabel,
                            style = ButtonStyle.CONTRAST,
                            size = ButtonSize.MEDIUM,
                            modifier = Modifier.weight(1f),
                        )
                    } ?: run {
                        // A lone button uses the LARGE size and spans the full padded width.
                        Button(
                            onClick = { onSecondaryClick(isChecked.value) },
                            text = primaryButtonLabel,
                            style = ButtonStyle.CONTRAST,
                            size = ButtonSize.LARGE,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }

                // Bottom margin matching the top spacing, so the buttons sit xxLarge above the
                // rounded lower edge.
                Spacer(Modifier.height(AppTheme.dimensions.spacing.xxLarge))
            }
        }
    }
}
