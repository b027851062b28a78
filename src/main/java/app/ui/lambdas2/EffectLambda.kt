/*
 * Wraps callback as a one-argument function: kind 0 returns a ZeroValueDisposable that calls it,
 * and any other kind calls it directly.
 */
package app.ui.lambdas2

import androidx.compose.runtime.DisposableEffectScope

internal class EffectLambda(
    private val callback: (Any?) -> Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as DisposableEffectScope
                ZeroValueDisposable { callback(it) }
            }
            else -> {
                p1 as Boolean
                // The incoming Boolean is only cast; callback always receives false.
                callback.invoke(false)
                Unit
            }
        }
    }
}
