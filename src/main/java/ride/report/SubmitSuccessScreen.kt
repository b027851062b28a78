/*
 * Draws a full-screen form with a small close button, a title, a multi-line text field and a
 * full-width confirm button. The typed text lives only in this composable's state. Pressing the
 * confirm button hands that text to onDone. The close button calls onClose, which gets no text.
 */
package ride.report

import app.dorlenex.AppTheme
import app.button.ButtonSize
import app.button.ButtonVariant
import app.button.Button as ZrIconButton
import os.LineMode as TextFieldType
import os.PrimerTextField as ZrTextField
import app.ui.button.ButtonSize as ZrButtonSize
import app.ui.button.ButtonStyle
import app.ui.button.Button as ZrButton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun SuccessScreen(onClose: () -> Unit, onDone: (String) -> Unit) {
    // Starts empty. remember keeps the text across recompositions but not after the screen leaves
    // the composition, so the typed text is lost then.
    var additionalInfo by remember { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight().background(AppTheme.colors.background.primary.color),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This is the top-left close action, and it does not pass along the typed text.
        ZrIconButton(
            onClick = onClose,
            icon = 2131232625,
            size = ButtonSize.SMALL,
            variant = ButtonVariant.TRANSPARENT,
        )
        Spacer(Modifier.height(AppTheme.dimensions.spacing.small))
        Text(
            text = stringResource(2132018464),
            modifier = Modifier.padding(start = AppTheme.dimensions.spacing.medium),
            style = AppTheme.typography.title,
        )
        Spacer(Modifier.height(AppTheme.dimensions.spacing.large))
        Column(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacing.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each edit writes back into the state, which recomposes the field with the new value.
            // Without that write-back the field would keep showing the old text.
            ZrTextField(
                modifier = Modifier.fillMaxWidth(),
                value = additionalInfo,
                onValueChange = { additionalInfo = it },
                label = stringResource(2132018461),
                lineMode = TextFieldType.MULTI_LINE,
            )
            Spacer(Modifier.height(AppTheme.dimensions.spacing.extraLarge))
            // Sends the current text unchanged, whether blank or not.
            ZrButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(2132021995),
                style = ButtonStyle.CONTRAST,
                size = ZrButtonSize.LARGE,
                onClick = { onDone(additionalInfo) },
            )
        }
    }
}
