/*
 * Zero-argument function with two modes. For primary 0 it posts a TaskRunnable carrying the
 * throwable onto the controller's executor and returns Unit. Otherwise it returns whatever
 * AndroidComposeView.z gives for the motion event and view.
 */
package passkey.internal

import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView

class DispatchLambda(
    val primary: Int,
    val accept: Any,
    val name: Any
) : () -> Any {
    override fun invoke(): Any {
        return when (primary) {
            0 -> {
                val controller = accept as ErrorReason
                // A missing executor throws UninitializedPropertyAccessException here, before
                // anything is scheduled.
                val executor = controller.executor ?: throw UninitializedPropertyAccessException("executor")
                executor.execute(TaskRunnable(0, controller, name as Throwable))
                Unit
            }
            else -> {
                val view = accept as AndroidComposeView
                val motionEvent = name as MotionEvent
                AndroidComposeView.z(motionEvent, view)
            }
        }
    }
}
