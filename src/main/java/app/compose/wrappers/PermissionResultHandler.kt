package app.compose.wrappers

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.talvivia.viewmodel.TalviViaViewModel.TalviViaState

/**
 * The contacts permission answer of ContactPicker: the first answer is recorded as the rider's
 * decision; a grant goes straight on to the contact picker, a refusal dismisses.
 */
class PermissionResultHandler(
    private val permissionGranted: MutableState<Boolean>,
    private val pickContactLauncher: ManagedActivityResultLauncher<Void?, Uri?>,
    private val onDismissed: () -> Unit,
    private val permissionRequested: MutableState<Boolean>,
    private val state: TalviViaState,
    private val onFirstTimePermissionDecision: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        permissionGranted.value = granted
        permissionRequested.value = true
        if (!state.userDecidedFirstTimePermission) onFirstTimePermissionDecision()
        if (granted) pickContactLauncher.launch(null) else onDismissed()
    }
}
