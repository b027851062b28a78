package dialog

import android.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.fragment.app.Fragment

/**
 * An error dialog over [fragment] while this call stays in the composition: [title], [message] and a
 * retry button ([buttonText], [onRetry]); cancelling it calls [onClose] (written from the ride mode
 * screen's call).
 */
@Composable
fun showErrorDialog(
    fragment: Fragment,
    title: String,
    message: String,
    buttonText: String,
    onRetry: () -> Unit,
    onClose: () -> Unit,
) {
    DisposableEffect(fragment, title, message) {
        val dialog = AlertDialog.Builder(fragment.requireContext())
            .setTitle(title).setMessage(message)
            .setPositiveButton(buttonText) { _, _ -> onRetry() }
            .setOnCancelListener { onClose() }
            .show()
        onDispose { dialog.dismiss() }
    }
}
