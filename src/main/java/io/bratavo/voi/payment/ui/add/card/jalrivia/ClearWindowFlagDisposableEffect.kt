/*
 * Undoes the screen's FLAG_SECURE by clearing it from the captured window when the effect is
 * disposed.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

class ClearWindowFlagDisposableEffect(private val window: Window) : DisposableEffectResult {
    override fun dispose() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
