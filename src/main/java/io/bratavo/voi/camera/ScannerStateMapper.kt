/*
 * A function object that pushes a ScannerStateEvent, built from each GeoSnapshot, into the held
 * target.
 */
package io.bratavo.voi.camera

import androidx.lifecycle.k0_2
import geo.GeoSnapshot
import livedata.update

class ScannerStateMapper(
    private val target: k0_2<ScannerViewModel.UiState>
) : (GeoSnapshot) -> Unit {

  override fun invoke(snapshot: GeoSnapshot) {
    target.update(null, ScannerStateEvent(snapshot))
  }
}
