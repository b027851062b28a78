/*
 * Shows a full-screen error with a try-again button for a BackendException. It chooses title and
 * message resource ids by error type and passes the resolved strings to showFullScreenError, whose
 * button calls onRetryClicked.
 */
package app.ui.error

import app.dorlenex.StringResources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.UnexpectedBackendException

@Composable
fun showRetryError(
    modifier: Modifier = Modifier,
    error: BackendException,
    onRetryClicked: () -> Unit,
) {
    // remember is keyed on the error, so the stored id is recomputed only when a different error
    // arrives. A connection failure maps to the connection title; anything else maps to the
    // generic title.
    val title by error.let { remember(it) { mutableIntStateOf(if (it is UnexpectedBackendException) {
        R.string.backend_error_generic_title
    } else when (it) {
        is BackendConnectionException -> R.string.backend_error_connection_title
        else -> R.string.backend_error_generic_title
    }) } }
    // For example, an UnexpectedBackendException pairs with the unexpected message, and any
    // unlisted subtype gets the common generic error.
    val message by error.let { remember(it) { mutableIntStateOf(when (it) {
        is UnexpectedBackendException -> R.string.backend_error_unexpected_message
        is BackendConnectionException -> R.string.backend_error_internet_message
        else -> R.string.common_generic_error
    }) } }
    showFullScreenError(
        modifier,
        StringResources.getString(title),
        StringResources.getString(message),
        FullScreenErrorAction(StringResources.getString(R.string.common_try_again), onRetryClicked),
    )
}
