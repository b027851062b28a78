/*
 * Builds the screen's view state from the email text, the submitting flag and the dialog state, so
 * each combined change yields a new state.
 */
package feature.login.emailinput

import feature.login.emailinput.EmailInputViewModel.EmailInputDialogState
import feature.login.emailinput.EmailInputViewModel.EmailInputState

internal class CreateViewStateFunction {
    /**
     * Submit is enabled for any non-blank text, even a malformed address; the pattern check
     * happens only on continue.
     */
    operator suspend fun invoke(
        email: String,
        isSubmitting: Boolean,
        dialogState: EmailInputDialogState,
    ): EmailInputState =
        EmailInputState(
            isSubmitting = isSubmitting,
            email = email,
            isSubmitEnabled = email.isNotBlank(),
            dialogState = dialogState,
        )
}
