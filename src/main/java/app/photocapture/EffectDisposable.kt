/*
 * Undoes an observer registration when the effect leaves composition. Kind 0 removes a
 * CameraLifecycleObserver from the owner's lifecycle, and any other kind removes a UriOpener from
 * the view model's events.
 */
package app.photocapture

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import app.parking.guide.UriOpener
import io.bratavo.voi.parking.guide.ui.HowToParkViewModel

class EffectDisposable(
    val kind: Int,
    val target: Any,
    val observer: Any,
) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> (target as LifecycleOwner).lifecycle.removeObserver(observer as CameraLifecycleObserver)
            else -> (target as HowToParkViewModel).events.removeObserver(observer as UriOpener)
        }
    }
}
