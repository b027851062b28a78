package app.ui

import androidx.compose.runtime.Composable

/** Shows [content] only while [enabled]. */
@Composable
fun ToggleContent(enabled: Boolean, content: @Composable () -> Unit) {
    if (enabled) content()
}
