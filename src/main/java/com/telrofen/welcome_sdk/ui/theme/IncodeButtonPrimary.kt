/*
 * Draws a rounded Material3 button that switches container color while pressed, turns itself off
 * when disabled or loading, and shows a spinner instead of its label while loading. The label
 * keeps its style in remembered state and cuts its font size by ten percent on each layout pass
 * that overflows, so long text shrinks until it fits.
 */
package com.telrofen.welcome_sdk.ui.theme

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme

/**
 * Primary button component with two states
 *
 * @param modifier for current element
 * @param text to put inside
 * @param enabled state for button
 * @param isLoading state for when data is getting
 * @param onClick callback when button pressed
 */
@Composable
fun IncodeButtonPrimary(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    // Remembered so the same source feeds both the Button and the pressed-state collector; a press
    // changes isPressed and triggers recomposition with the new color.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // The disabled color also applies while loading, because the Button below is disabled whenever
    // isLoading is true.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = if (isPressed) ComposeTheme.ThemeColors.secondary else ComposeTheme.ThemeColors.primary,
        disabledContainerColor = ComposeTheme.ThemeColors.background
    )

    // Text color depends only on enabled, so a loading but enabled button would still use white,
    // though the spinner replaces the label then.
    val typography = ComposeTheme.ThemeTypography.headlineSmall.copy(
        color = if (enabled) ComposeTheme.ThemeColors.white else ComposeTheme.ThemeColors.surfaceVariant
    )

    // Remembered so a reduced font size survives recomposition; it holds the style from the first
    // composition, including its color.
    val textStyle = remember { mutableStateOf(typography) }
    val readyToDraw = remember { mutableStateOf(value = false) }

    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 240.dp, minHeight = 60.dp),
        enabled = enabled && !isLoading,
        shape = RoundedCornerShape(32.dp),
        colors = buttonColors,
        interactionSource = interactionSource
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterVertically),
                color = ComposeTheme.ThemeColors.white
            )
        } else {
            // The color is copied back from the current typography because textStyle keeps the
            // first color it captured.
            Text(
                text = text,
                modifier = Modifier.padding(vertical = 12.dp),
                style = textStyle.value.copy(color = typography.color),
                onTextLayout = {
                    if (it.hasVisualOverflow.not()) {
                        readyToDraw.value = true
                        // Returning here stops shrinking once the text fits; otherwise a 20sp size
                        // becomes 18sp, then 16.2sp, each change causing another layout.
                        return@Text
                    }
                    textStyle.value = textStyle.value.copy(
                        fontSize = textStyle.value.fontSize * 0.90
                    )
                }
            )
        }
    }
}

/**
 * Previews the enabled, non-loading state with a no-op click handler.
 */
@Preview
@Composable
private fun PreviewIncodeButtonPrimary() {
    IncodeButtonPrimary(text = "Continue", enabled = true, onClick = {})
}
