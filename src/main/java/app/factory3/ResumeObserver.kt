/*
 * Lifecycle observer that posts a ResumeTask to the selfie view's root on every resume of its
 * owner.
 */
package app.factory3

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.camera2.CameraController
import tasks.ResumeTask

class ResumeObserver(
    val host: CameraScreenRunner,
    val binding: CameraController
) :
    DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        with(receiver = host) {
            // Posting runs the task from the root view's message queue after onResume returns, not
            // inside the callback.
            screenView.getRoot().post(ResumeTask(3, this, binding))
        }
    }
}
