/*
 * Shows a dismiss icon button only while the given state is true, and tapping it calls the
 * supplied callback.
 */
package feature.login.emailinput

import androidx.compose.foundation.Image
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource

@Composable
private fun ConfirmationDialogContent(
    onDismiss: () -> Unit,
    showDialog: State<Boolean>,
) {
    // Reading the value here makes this recompose when the state flips, so the button comes and
    // goes with it.
    if (showDialog.value) {
        IconButton(
            onClick = onDismiss,
            content = {
                Image(
                    painterResource(2131231322),
                    contentDescription = null,
                )
            },
        )
    }
}
