/*
 * Rx action that ends the capture flow through the coordinator's navigator when run.
 */
package capture.flow

import io.reactivex.rxjava3.functions.Action

class FinishFlowAction(val host: CaptureFlowCoordinator) : Action {
    override fun run() {
        host.navigator.finishFlow()
    }
}
