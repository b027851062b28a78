/*
 * Navigation destination that gets a CyrazoVerificationViewModel from Hilt, scoped to the current
 * back stack entry. It passes the view model with the back, content and validator callbacks to
 * VerificationStatus.
 */
package identityverification

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

internal class PersonaVerificationContent(
    private val onBack: () -> Unit,
    private val validator: (String) -> Boolean,
    private val content: (String, String, () -> Unit) -> Unit,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        val viewModel = hiltViewModel<CyrazoVerificationViewModel>()
        VerificationStatus(
            viewModel = viewModel,
            onBack = onBack,
            content = content,
            validator = validator,
        )
    }
}
