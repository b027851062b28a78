/*
 * An action that navigates to the motion capture screen using the task's configuration.
 */
package capture.flow

import app.coroutines.util.MotionScreen
import app.network2.SubmitTaskManager
import io.reactivex.rxjava3.functions.Action

class NavigateMotionRunnable(
    val host: CaptureFlowContext,
    val motionTask: SubmitTaskManager.MotionCaptureTask
) : Action {

    override fun run() {
        // The second argument is always `true`.
        val command = MotionScreen(motionTask.config, true)
        host.navigator.navigateTo(command)
    }
}
