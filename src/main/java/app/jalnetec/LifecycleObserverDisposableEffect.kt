/*
 * Removes a stored VpsLifecycleStopObserver from its owner's lifecycle when Compose disposes the
 * effect that returned this result.
 */
package app.jalnetec

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposableEffect(
  private val lifecycleOwner: LifecycleOwner,
  private val observer: VpsLifecycleStopObserver
) : DisposableEffectResult {
  override fun dispose() {
    lifecycleOwner.lifecycle.removeObserver(observer)
  }
}
