/*
 * A disposal result that does nothing, returned when no window was found.
 */
package io.bratavo.voi.payment.ui.edit

import androidx.compose.runtime.DisposableEffectResult

internal class EmptyDisposableEffectResult : DisposableEffectResult {
    override fun dispose() = Unit
}
