/*
 * Renders a dismiss button labelled with the ok string, but only while the visibility state is
 * true.
 */
package confirmemail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

internal class ConfirmEmailDialogContent(
    private val onDismiss: () -> Unit,
    private val isVisible: State<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading value during composition recomposes whenever visibility changes.
        if (isVisible.value) {
            Button2(onClick = onDismiss) {
                Text(text = stringResource(R.string.ok))
            }
        }
    }
}
