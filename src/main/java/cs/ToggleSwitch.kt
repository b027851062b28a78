/*
 * Draws a Material 3 switch coloured from the app theme palette, with the minimum interactive size
 * set to zero so the switch takes up no extra touch padding around itself.
 */
package cs

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dorlenex.AppTheme

/**
 * Stateless: the caller owns checked and must flip it in onCheckedChange, or the switch stays as
 * it is. When enabled is false, the disabled colour set below is used.
 */
@Composable
fun ToggleSwitch(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // No minimum touch target padding around the switch
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides 0.dp
    ) {
        // The disabled thumb colours are the same values as the enabled ones, and so is the
        // unchecked track. The checked track is the only colour that changes when disabled.
        // thumbContent null leaves the thumb without an icon.
        Switch(
            modifier = Modifier,
            checked = checked,
            onCheckedChange = onCheckedChange,
            thumbContent = null,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                uncheckedTrackColor = AppTheme.palette.background.primary,
                uncheckedThumbColor = AppTheme.palette.content.onColor,
                checkedTrackColor = AppTheme.palette.brand.primary.default,
                checkedThumbColor = AppTheme.palette.background.accent.default.light,
                disabledCheckedTrackColor = AppTheme.palette.background.surface.default.light,
                disabledUncheckedTrackColor = AppTheme.palette.background.primary,
                disabledCheckedThumbColor = AppTheme.palette.background.accent.default.light,
                disabledUncheckedThumbColor = AppTheme.palette.content.onColor,
            ),
        )
    }
}
