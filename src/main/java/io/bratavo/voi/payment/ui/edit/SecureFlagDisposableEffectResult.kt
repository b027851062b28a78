/*
 * Clears FLAG_SECURE from the given window on disposal, undoing the flag EditPaymentsScreen adds
 * on entering composition.
 */
package io.bratavo.voi.payment.ui.edit

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

internal class SecureFlagDisposableEffectResult(
    private val window: Window
): DisposableEffectResult {
    override fun dispose() = window.clearFlags(
        WindowManager.LayoutParams.FLAG_SECURE
    )
}
