package capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.CapturePresenter
import com.ixsafen.android.sdk.capture.ui.camera.selfie.SelfieCaptureScreen
import io.reactivex.rxjava3.functions.Action

// Shared action: index 0 opens the selfie capture screen, any other index works on a CapturePresenter
class SwitchRunnable(
    val receiver: Any,
    val index: Int,
) : Action {

    override fun run() {
        // Index 0 requires a CaptureFlowHost receiver. Any other index requires a
        // CapturePresenter, or the cast throws ClassCastException.
        when (index) {
            0 -> {
                val host = receiver as CaptureFlowHost
                host.navigator.navigateTo(SelfieCaptureScreen)
                return
            }
            else -> {
                CapturePresenter.i(receiver as CapturePresenter)
                return
            }
        }
    }
}
