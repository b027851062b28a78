/*
 * Calls onDone if the view state read at call time has shouldClose set; otherwise does nothing.
 */
package identityverification

import androidx.compose.runtime.MutableState

internal class ShowCompletionEffect(
    private val onDone: () -> Unit,
    private val state: MutableState<IdentityVerificationComposeViewModel.ViewState>,
) {

    suspend operator fun invoke() {
        if (state.value.shouldClose) {
            onDone()
        }
    }
}
