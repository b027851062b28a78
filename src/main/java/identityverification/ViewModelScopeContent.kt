/*
 * Navigation destination that gets a DocumentViewModel from Hilt and renders OptionViewPreview.
 * Its content callback takes a VerificationToken, a feature set and a ValidationResultListener.
 */
package identityverification

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

internal class ViewModelScopeContent(
    private val onClose: () -> Unit,
    private val content: (VerificationToken, Set<IdentityFeature>, ValidationResultListener) -> Unit,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        val viewModel = hiltViewModel<DocumentViewModel>()
        OptionViewPreview(viewModel = viewModel, onClose = onClose, content = content)
    }
}
