/*
 * Clears camera-permission observers when a lifecycle stops, for use as an observer added by
 * VpsScreen.
 */
package app.jalnetec

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import vps.VpsViewModel

class VpsLifecycleStopObserver(
  private val viewModel: VpsViewModel,
  private val lifecycleOwner: LifecycleOwner
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_STOP) {
      // The constructor's owner, not source, selects which permission observers are removed.
      viewModel.cameraPermissionsKeeper.permissions.removeObservers(lifecycleOwner)
    }
  }
}
