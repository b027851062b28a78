/*
 * Navigation destination that gets a PersonaComposeViewModel from Hilt and shows
 * VerificationScreen with it, the inquiry factory and the completion callback.
 */
package identityverification

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

internal class PersonaHostContent(
    private val inquiryFactory: InquiryFactory,
    private val onComplete: () -> Unit,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        val viewModel = hiltViewModel<PersonaComposeViewModel>()
        VerificationScreen(viewModel = viewModel, inquiryFactory = inquiryFactory, onComplete = onComplete)
    }
}
