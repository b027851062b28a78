/*
 * Rx action that opens the liveness capture screen object through the coordinator's navigator each
 * time it runs.
 */
package capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen
import io.reactivex.rxjava3.functions.Action

class LivenessNavigation(val host: CaptureFlowCoordinator) : Action {
    override fun run() {
        host.navigator.navigateTo(LivenessCaptureScreen)
    }
}
