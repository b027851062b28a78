/*
 * Maps a navigation key to a KeyedValue that pairs the key with the composable content for that
 * identity verification step. Each known VerificationProvider key gets one screen composable, fed
 * only the callbacks and content slots that screen needs from those given to the constructor. The
 * factory keeps no state of its own, so it can be invoked on every lookup. Any key it does not
 * know throws.
 */
package identityverification

import androidx.compose.runtime.Composable
import identity.verification.compose.KeyedValue
import androidx.navigation3.runtime.NavKey

/**
 * Acts as a function from key to entry, so an instance can be passed wherever a (NavKey) ->
 * KeyedValue lambda is expected.
 */
internal class DestinationContentFactory(
    private val viewModel: IdentityVerificationComposeViewModel,
    private val onBack: () -> Unit,
    private val onCancel: () -> Unit,
    private val welcomeContent: @Composable (NavKey) -> Unit,
    private val onDone: (NavKey) -> Unit,
    private val verificationContent: @Composable (NavKey) -> Unit,
    private val flowState: InquiryFactory,
    private val resultContent: @Composable (NavKey) -> Unit,
    private val onFinish: (NavKey) -> Unit,
    private val errorContent: (NavKey) -> Unit
) : (NavKey) -> KeyedValue<NavKey> {
    /**
     * Entries are built lazily: the content lambda runs only when the entry is shown, and the view
     * model and callbacks are read at that point.
     */
    override fun invoke(destination: NavKey): KeyedValue<NavKey> {
        return when (destination) {
            is VerificationProvider.Landing ->
                KeyedValue(destination) {
                    DestinationScreenContent(viewModel, onBack)
                }
            is VerificationProvider.Incode ->
                KeyedValue(destination) {
                    ViewModelScopeContent(onCancel, welcomeContent)
                }
            is VerificationProvider.Ixsafen2 ->
                KeyedValue(destination) {
                    PersonaRouteContent(onCancel, onDone, verificationContent)
                }
            is VerificationProvider.Persona ->
                KeyedValue(destination) {
                    PersonaHostContent(flowState, onCancel)
                }
            is VerificationProvider.Cyrazo ->
                KeyedValue(destination) {
                    PersonaVerificationContent(onBack, onFinish, resultContent)
                }
            is VerificationProvider.NorwegianBankId ->
                KeyedValue(destination) {
                    // Two slots are passed through here: errorContent, which is not composable,
                    // and resultContent, which this branch shares with Cyrazo.
                    PersonaVerificationScreenSlot(onBack, errorContent, resultContent)
                }
            else -> error("Unknown identity verification destination: $destination")
        }
    }
}
