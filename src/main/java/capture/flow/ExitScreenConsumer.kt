/*
 * Closes the current screen in response to a permission step event.
 */
package capture.flow

import app.functions4.ThrowingConsumer
import capture.event.CaptureFlowEvent.ScreenResult.CaptureStepEvent

class ExitScreenConsumer(
    private val keepOpen: Boolean,
    private val permissionsFlowHelper: PermissionsFlowHelper
) : ThrowingConsumer<Any> {

    @Throws(Throwable::class)
    override fun accept(result: Any) {
        // Every event except Dismissed closes the screen. Dismissed closes it only when keepOpen
        // is true, so Dismissed with keepOpen false leaves the screen open.
        if (result !is CaptureStepEvent.Dismissed || keepOpen) {
            permissionsFlowHelper.navigator.exitCurrentScreen()
        }
    }
}
