/*
 * Consent sheet destination that gets a ConsentSheetViewModel and shows VerificationContent. A
 * PersonaEventHandler stays registered as the result listener while the screen is in composition.
 */
package identityverification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

internal class PersonaRouteContent(
    private val onCancel: () -> Unit,
    private val setResultListener: (ValidationResultListener?) -> Unit,
    private val content: (String, String, Set<IdentityFeature>) -> Unit,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        val viewModel = hiltViewModel<ConsentSheetViewModel>()
        // The effect is keyed on viewModel. On dispose, setResultListener receives null, so
        // outcomes no longer reach this view model.
        DisposableEffect(viewModel) {
            setResultListener(PersonaEventHandler(viewModel))
            LambdaDisposableEffect(setResultListener)
        }
        VerificationContent(viewModel = viewModel, onRejected = onCancel, onStartVerification = content)
    }
}
