/*
 * On dispose, invokes the callback with 0f and does nothing else.
 */
package app.ui.lambdas2

import androidx.compose.runtime.DisposableEffectResult

public class ZeroValueDisposable(
  public val callback: (Float) -> Unit,
) : DisposableEffectResult {
  public override fun dispose() {
    callback.invoke(0f)
  }
}
