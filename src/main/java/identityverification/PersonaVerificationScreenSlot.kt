/*
 * Wraps the Norwegian BankID verification screen as an invocable slot. The callbacks are fixed
 * when the slot is constructed, and each invocation obtains a Hilt view model and passes the
 * callbacks through unchanged.
 */
package identityverification

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

class PersonaVerificationScreenSlot(
    private val onCloseScreen: () -> Unit,
    private val onValidateInput: (String?) -> Boolean,
    private val onSdkNavigation: (String, String, () -> Unit) -> Unit,
) {

    @Composable
    operator fun invoke(navKey: NavKey) {
        val viewModel: NorwegianBankIdVerificationViewModel = hiltViewModel()

        NorwegianBankIdVerificationScreen(
            viewModel = viewModel,
            onCloseScreen = onCloseScreen,
            onSdkNavigation = onSdkNavigation,
            onValidateInput = onValidateInput,
        )
    }
}
