/*
 * Keeps a back stack in line with the view state. When the state asks to start a selected
 * verification method, the stack is cut back to its bottom entry and that method's key is pushed.
 * For any other state the stack is only cut back to its bottom entry.
 */
package identityverification

import androidx.compose.runtime.MutableState
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey

internal class DestinationSyncJob(
    private val backStack: BackStack<NavKey>,
    private val state: MutableState<IdentityVerificationComposeViewModel.ViewState>
) {
    fun run() {
        val destination = state.value.flowState.selectedMethodDestination()
        // Already showing the selected destination
        if (destination != null && backStack.peek<NavKey>() == destination) {
            return
        }
        // Keeps the bottom entry and removes the rest. For example, a stack of size 3 takes two
        // pops and is left at size 1.
        while (backStack.size > 1) {
            backStack.pop<NavKey>()
        }
        if (destination != null) {
            backStack.push(destination)
        }
    }

    /**
     * A key is produced only for InitiateSelectedMethodVerification that carries a non-null item;
     * every other state, or a null item, gives null.
     */
    private fun VerificationState2.selectedMethodDestination(): NavKey? =
        when (this) {
            is VerificationState2.InitiateSelectedMethodVerification ->
                verificationItem?.navKey()
            else -> null
        }

    /**
     * Each VerificationItem case maps to exactly one provider key.
     */
    private fun VerificationItem.navKey(): NavKey =
        when (this) {
            is VerificationItem.IncodeVerification -> VerificationProvider.Incode
            is VerificationItem.IxsafenVerification -> VerificationProvider.Ixsafen2
            VerificationItem.ManualVerificationRequired -> VerificationProvider.Cyrazo
            VerificationItem.NoVerificationRequired -> VerificationProvider.NorwegianBankId
            is VerificationItem.PersonaVerification -> VerificationProvider.Persona
        }
}
