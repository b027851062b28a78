/*
 * Routes one callback value by kind: kind 0 runs the target as a no-argument function, and any
 * other kind passes a credential error on to a flow controller.
 */
package app.callbacks2

import app.camera.control.DispatchRunnable
import androidx.credentials.exceptions.GetCredentialException
import credentialflow.FlowController

class ResultAdapter(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as Throwable
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit)()
            }
            else -> {
                value as GetCredentialException
                val controller = target as FlowController<*>
                // Delivery happens on the controller's executor, not on the thread that invoked
                // this callback.
                controller.executor().execute(DispatchRunnable(2, controller, value))
            }
        }
    }
}
