/*
 * Disposable effect result whose dispose does nothing, for effects that need no cleanup.
 */
package io.bratavo.voi.wallet

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
