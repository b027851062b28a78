/*
 * Holds the immutable UI state of the verification screen: the entered PIN, whether verify is
 * allowed, and which dialog to show.
 */
package pelsanix.verification

data class PelsanixVerificationState(
    val pinCode: String = "",
    val canSubmitPin: Boolean = false,
    val dialogState: DialogState = DialogState.Idle,
) {
    sealed class DialogState {
        data object Idle : DialogState()
        data object Verifying : DialogState()
        data class VerificationError(
            val title: String,
            val message: String,
        ) : DialogState()
    }
}
