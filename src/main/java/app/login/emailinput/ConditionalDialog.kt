/*
 * Shows a clickable account icon only while the given state is true, and calls the dismiss
 * callback when it is tapped.
 */
package app.login.emailinput

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun ConditionalDialog(onDismiss: () -> Unit, visible: State<Boolean>) {
    if (visible.value) {
        IconButton(onClick = onDismiss) {
            iconPreview()
        }
    }
}
