package identityverification

import androidx.compose.runtime.DisposableEffectResult

// Clears the registered listener when the effect leaves the composition.
internal class LambdaDisposableEffect(
    private val onDispose: (ValidationResultListener?) -> Unit,
) : DisposableEffectResult {
    /**
     * Passing null unregisters the listener set when the effect started.
     */
    override fun dispose() {
        onDispose(null)
    }
}
