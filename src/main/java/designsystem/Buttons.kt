package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.OutlinedButton
import app.ui.tooltip.PresetButton

/** The design system's filled button: the kit's preset button under the names its callers use. */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    color: ButtonColor = ButtonColor.CORAL,
    size: ButtonSize = ButtonSize.NORMAL,
    onClicked: () -> Unit,
) = PresetButton(modifier = modifier, enabled = isEnabled, text = text, style = color, size = size, onClick = onClicked)

/** The design system's outlined button, with an optional second line ([subtext]). */
@Composable
fun SecondaryButton(
    label: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    color: ButtonColor = ButtonColor.BLACK,
    size: ButtonSize = ButtonSize.NORMAL,
    subtext: String? = null,
    onClicked: () -> Unit,
) = OutlinedButton(modifier = modifier, enabled = isEnabled, text = label, subText = subtext, style = color, size = size, onClick = onClicked)
