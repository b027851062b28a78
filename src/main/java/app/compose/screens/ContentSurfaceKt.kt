package app.compose.screens

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

val defaultSpacing: Dp = 16.dp

/** Corner radius of the content surfaces of these screens. */
val surfaceCornerRadius: Dp = 16.dp

/**
 * Shows content in a dialog that does not use the platform default width, so the Surface sizes
 * itself. onClick runs whenever the dialog asks to be dismissed.
 */
@Composable
fun ContentWithSurface(
    modifier: Modifier? = null,
    color: Color = Color.White,
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // The same flag controls dismissal by back press and by tapping outside.
    Dialog(
        onDismissRequest = onClick,
        properties = DialogProperties(
            dismissOnBackPress = enabled,
            dismissOnClickOutside = enabled,
            usePlatformDefaultWidth = false
        )
    ) {
        // A null modifier falls back to the empty Modifier.
        Surface(
            modifier = modifier ?: Modifier,
            color = color,
            content = content
        )
    }
}
