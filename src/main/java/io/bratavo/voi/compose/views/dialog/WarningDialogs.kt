/*
 * Shows a full-screen warning dialog. When visible, it sizes a white box to the screen minus the
 * system bar insets. The top of the box holds a header, a title, a message and a pink warning
 * line, and a column of buttons is pinned to the bottom. The primary button is always shown; the
 * outlined button and the full-width text button appear only when their actions are supplied.
 * Whether the dialog is shown is decided by the caller through visible, and back presses or
 * outside taps only report through onDismiss.
 */
package io.bratavo.voi.compose.views.dialog

import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.DialogTertiaryAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.tooltip.AppTheme
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.HeaderView
import app.ui.tooltip.HeaderViewContent
import app.ui.tooltip.OutlinedButton
import app.ui.tooltip.PresetButton
import app.ui.tooltip.TextButton
import app.ui.theme.Colors
import app.ui.theme.Dimens
import activity.ActivityResolver

object WarningDialogs {
    @Composable
    fun WarningDialog(
        visible: Boolean = true,
        onDismiss: () -> Unit = {},
        header: HeaderViewContent,
        title: String,
        message: String,
        warning: String,
        primaryAction: AlertDialogPrimaryAction,
        action: DialogAction,
        tertiaryAction: DialogTertiaryAction? = null
    ) {
        // Returning before Dialog keeps the dialog window out of composition, so the caller hides
        // it by recomposing with visible set to false.
        if (!visible) return
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            // screenWidthDp and screenHeightDp are already in dp, while the insets come in pixels
            // and are converted with this density.
            val configuration = LocalConfiguration.current
            val density = LocalDensity.current
            val width = configuration.screenWidthDp.dp
            val height = configuration.screenHeightDp.dp

            // If no activity is found for the context, or the decor view has no root insets yet,
            // the chain yields null and every inset below falls back to 0.dp, so the box takes the
            // full screen size.
            val localView = ActivityResolver.findActivity(LocalContext.current)?.window?.decorView
            val displayCutout = localView?.let { ViewCompat.getRootWindowInsets(it) }
                ?.getInsets(WindowInsetsCompat.Type.systemBars())

            // These values are system bar insets, not cutout sizes. For example, a 63 px top inset
            // at density 2.625 becomes 24.dp.
            val displayCutoutWidthLeft = displayCutout?.let { with(density) { it.left.toDp() } } ?: 0.dp
            val displayCutoutWidthRight = displayCutout?.let { with(density) { it.right.toDp() } } ?: 0.dp
            val displayCutoutHeightTop = displayCutout?.let { with(density) { it.top.toDp() } } ?: 0.dp
            val displayCutoutHeightBottom = displayCutout?.let { with(density) { it.bottom.toDp() } } ?: 0.dp

            // Fill the screen area that is left between the system insets
            val dialogModifier = Modifier
                .height(height - displayCutoutHeightTop - displayCutoutHeightBottom)
                .width(width - displayCutoutWidthLeft - displayCutoutWidthRight)
                .background(Color.White, RectangleShape)

            // Both columns are children of this Box, so the button column's bottom alignment does
            // not depend on how tall the text column is.
            Box(
                modifier = dialogModifier,
                contentAlignment = Alignment.TopStart,
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Spacer(modifier = Modifier.height(Dimens.spacerHeader))
                    HeaderView(content = header)
                    Column(
                        modifier = Modifier.padding(horizontal = Dimens.spacing),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            title,
                            style = AppTheme.LocalTheme.current.h2,
                        )
                        // The warning text gets its own larger gap (spacerWarning) and the
                        // emphasized pink style to set it apart from the message.
                        Spacer(modifier = Modifier.height(Dimens.spacing))
                        Text(
                            message,
                            style = AppTheme.LocalTheme.current.b1,
                        )
                        Spacer(modifier = Modifier.height(Dimens.spacerWarning))
                        Text(
                            warning,
                            color = Colors.pink,
                            style = AppTheme.LocalTheme.current.b1Emphasized
                        )
                    }
                }

                Column(
                    modifier = Modifier
                        .padding(Dimens.spacing)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The primary action has no null or empty case here, so this black button is
                    // drawn every time.
                    PresetButton(
                        iconRes = primaryAction.iconId,
                        text = primaryAction.label,
                        style = ButtonColor.BLACK,
                        onClick = primaryAction.action
                    )

                    // The spacer is emitted only together with the outlined button, so
                    // NoDialogAction leaves no empty gap under the primary button.
                    when (action) {
                        is DialogAction.LabeledDialogAction -> {
                            Spacer(modifier = Modifier.height(Dimens.spacing))
                            OutlinedButton(
                                text = action.label,
                                onClick = action.action
                            )
                        }
                        DialogAction.NoDialogAction -> {}
                    }

                    // The tertiary button is the only one stretched with fillMaxWidth. It follows
                    // the same rule of drawing its spacer only when the button is present.
                    tertiaryAction?.let {
                        Spacer(modifier = Modifier.height(Dimens.spacing))
                        TextButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = it.label,
                            onClick = it.action
                        )
                    }
                    // This trailing spacer keeps a gap under whichever button comes last, on top
                    // of the column's own padding.
                    Spacer(modifier = Modifier.height(Dimens.spacing))
                }
            }
        }
    }
}
