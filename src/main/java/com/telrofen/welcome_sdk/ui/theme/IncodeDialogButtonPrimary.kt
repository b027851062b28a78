/*
 * Renders a pill-shaped Material 3 dialog button whose container turns a pressed shade while held
 * and whose label shrinks until it fits. Press state comes from an interaction source shared with
 * the Button, and the label style lives in remembered state that the text layout callback
 * rewrites, so each overflow triggers recomposition and another layout pass.
 */
package com.telrofen.welcome_sdk.ui.theme

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * Primary button for dialogs; the label's font size shrinks while it overflows the button width.
 */
@Composable
internal fun IncodeDialogButtonPrimary(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // Remembered so one source survives recomposition; handing it to Button is what makes
    // isPressed follow touches.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val colors = ButtonDefaults.buttonColors(
        containerColor = if (isPressed) IncodeTheme.Colors.primaryPressed else IncodeTheme.Colors.primary,
        disabledContainerColor = IncodeTheme.Colors.primaryDisabled
    )

    val baseStyle = IncodeTheme.Typography.labelLarge
    // Seeded from baseStyle only on first composition, so shrinking persists across
    // recompositions.
    var textStyle by remember { mutableStateOf(baseStyle) }
    var textFits by remember { mutableStateOf(false) }

    Button(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = 50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(32.dp),
        colors = colors,
        interactionSource = interactionSource
    ) {
        Text(
            text = text,
            modifier = Modifier,
            style = textStyle,
            onTextLayout = { result ->
                if (result.didOverflowWidth) {
                    // Each overflowing layout scales the size by 0.9, e.g. 16sp becomes 14.4sp,
                    // then 12.96sp.
                    textStyle = textStyle.copy(
                        fontSize = textStyle.fontSize * 0.9
                    )
                } else {
                    textFits = true
                }
            }
        )
    }
}

@Composable
private fun PreviewIncodeButtonPrimary() {
    // Renders the enabled button with a short label and a no-op click.
    IncodeDialogButtonPrimary(
        text = "Continue",
        enabled = true,
        onClick = {}
    )
}
