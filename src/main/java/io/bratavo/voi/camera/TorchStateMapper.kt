/*
 * A function object that forwards each torch flag, null included, as a TorchStateEvent into the
 * target.
 */
package io.bratavo.voi.camera

import androidx.lifecycle.k0_2
import livedata.update

class TorchStateMapper(
    private val target: k0_2<ScannerViewModel.UiState>
) : (Boolean?) -> Unit {

  override fun invoke(value: Boolean?) {
    target.update(null, TorchStateEvent(value))
  }
}
