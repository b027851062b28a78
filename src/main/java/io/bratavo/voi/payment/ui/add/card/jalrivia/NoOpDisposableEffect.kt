/*
 * Disposal result that does nothing, used when no window flag was set.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposableEffect : DisposableEffectResult {
    override fun dispose() {

    }
}
