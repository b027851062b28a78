package identity.verification.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

/**
 * The disposable effect ComposeUtils.trackEntryKeys attaches to each decorated entry: when the effect
 * leaves the composition and [key] is no longer among the latest back stack keys, the key counts as
 * removed (and no longer seen), so its saved state can be dropped.
 */
class ItemCallback(
    private val key: Any?,
    private val seenKeys: MutableSet<Any?>,
    private val removedKeys: MutableSet<Any?>,
    private val entriesState: State<List<*>>,
    private val keysState: State<List<*>>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        scope.onDispose {
            if (!keysState.value.contains(key)) {
                seenKeys.remove(key)
                removedKeys.add(key)
            }
        }
}
