/*
 * Disposable effect result that clears FLAG_SECURE on the given window when disposed, so
 * screenshots are allowed again.
 */
package io.bratavo.voi.wallet

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class SecureFlagDisposable(private val window: Window) : DisposableEffectResult {
    override fun dispose() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
