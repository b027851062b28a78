/*
 * Renders the rejected-photo sheet for a fragment, taking the rejection, loading flag and issues
 * from the view model's lifecycle-aware UI state, plus a localized title.
 */
package io.bratavo.voi.photocapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import callbacks.FragmentCallback
import com.stripe.android.paymentsheet.verticalmode.k
import io.bratavo.voi.R
import rejectedphoto.PhotoRejectedSheet
import uistate.collectAsStateWithLifecycle

@Composable
internal fun RealtimeParkingPhotoRejectedContent(
    fragment: RealtimeParkingPhotoRejectedFragment,
) {
    val viewModel = fragment.viewModel
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Both callbacks are remembered with fragment as the key, so recomposition reuses them until a
    // different fragment is passed.
    PhotoRejectedSheet(
        uiState.rejection,
        uiState.isLoading,
        uiState.issues,
        viewModel.resources.getString(R.string.photo_rejected_title),
        remember(fragment) { k(fragment, 2) },
        remember(fragment) { FragmentCallback(fragment, 1) },
    )
}
