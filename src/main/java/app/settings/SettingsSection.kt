/*
 * Stacks a settings group's rows in one full-width column drawn on the secondary background with
 * 12dp rounded corners.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.Colors

/** A settings group: its rows stacked on one rounded panel. */
@Composable
fun SettingsSection(content: @Composable () -> Unit) {
    // The shape rounds only the painted background; rows drawn inside are not clipped to it.
    Column(modifier = Modifier.fillMaxWidth().background(Colors.backgroundSecondary, RoundedCornerShape(12.dp))) {
        content()
    }
}
