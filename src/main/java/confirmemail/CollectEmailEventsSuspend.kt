/*
 * Turns the view model's one-off verification effects into UI callbacks. Invoking it subscribes a
 * private collector to sideEffectFlow. Each effect goes either to the error callback, with
 * backend-supplied or string-resource text, or to the token navigation callback.
 */
package confirmemail

import android.content.Context
import confirmemail.ConfirmExistingUserEmailViewModel.EmailVerificationEffect
import kotlinx.coroutines.flow.FlowCollector

internal class CollectEmailEventsSuspend(
    private val viewModel: ConfirmExistingUserEmailViewModel,
    private val onNavigateToToken: (String) -> Unit,
    private val onShowError: (title: String, message: String) -> Unit,
    private val context: Context,
) {
    /**
     * Collecting a shared flow never completes normally, so this call suspends until the calling
     * coroutine is cancelled. Only effects emitted while it is subscribed are seen.
     */
    suspend operator fun invoke() {
        viewModel.sideEffectFlow.collect(
            EmailEventCollector(
                onNavigateToToken = onNavigateToToken,
                onShowError = onShowError,
                context = context,
            ),
        )
    }

    private class EmailEventCollector(
        private val onNavigateToToken: (String) -> Unit,
        private val onShowError: (title: String, message: String) -> Unit,
        private val context: Context,
    ) : FlowCollector<EmailVerificationEffect> {
        override suspend fun emit(value: EmailVerificationEffect) {
            when (value) {
                is EmailVerificationEffect.ShowBackendError -> {
                    onShowError(value.title, value.message)
                }
                // This effect carries no text, so both the title and the message come from string
                // resources resolved through the stored context.
                EmailVerificationEffect.ShowGenericError -> {
                    onShowError(
                        context.getString(R.string.too_many_attempts),
                        context.getString(R.string.delete_account_log_in_again_later),
                    )
                }
                is EmailVerificationEffect.NavigateToEmailTokenVerificationScreen -> {
                    onNavigateToToken(value.token)
                }
            }
        }
    }
}
