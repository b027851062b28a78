/*
 * Runs one of six unrelated callbacks chosen by kind, with lock and sig carrying the two objects
 * that each branch casts to its own types. Kinds 0 to 4 each have a branch, and every other kind
 * falls through to the camera configure-failure branch. A caller must pair kind with matching lock
 * and sig types, because a mismatch throws ClassCastException only when run executes.
 */
package app.common

import android.hardware.camera2.CameraCaptureSession
import androidx.camera.core.ImageCaptureException
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentManager
import app.callbacks3.CaptureRequest2
import app.callbacks3.CaptureRunnable
import app.checks.StateChecks
import app.timing2.ViewLoadingObserver
import app.session.CaptureSessionCallbacks
import app.threading.CodeLabelLambda
import com.mapbox.common.location.AndroidDeviceLocationProvider
import com.mapbox.common.location.BaseDeviceLocationProvider
import com.mapbox.common.location.GetLocationCallback

class DispatchRunnable3(
    val kind: Int,
    val lock: Any,
    val sig: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {

                val recordingManager2 = this.sig as ScreenRecordingManager
                val listeners = this.lock as RecordingEvents.Listener
                listeners.onRecordingStarted(recordingManager2)
            }
            1 -> {

                val request = this.lock as CaptureRequest2
                val stage = request.stage
                CodeLabelLambda.checkMainThread()
                // Kind 1 acts only on an unfinished stage: it requires the completer's future to
                // be done already, cancels the stage, then reports the exception held in sig.
                if (!stage.finished) {
                    StateChecks.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        stage.completer.future.isDone
                    )
                    stage.cancel()
                    val sig = this.sig as ImageCaptureException
                    CodeLabelLambda.checkMainThread()
                    val session = stage.session
                    // The exception is handed to the session's own executor rather than delivered
                    // on the current thread.
                    session.executor().execute(CaptureRunnable(0, session, sig))
                }

            }
            2 -> {

                val operation = this.lock as androidx.fragment.app.M_2.d_2
                val owner = this.sig as androidx.fragment.app.d_2.g_2
                if (FragmentManager.isLoggingEnabled(2)) {
                    operation.toString()
                }
                operation.e(owner)

            }
            3 -> {
                val operation = this.sig as GetLocationCallback
                // Kind 3 passes the cancelable in lock and the callback in sig to
                // AndroidDeviceLocationProvider.b.
                AndroidDeviceLocationProvider.b(
                    lock as BaseDeviceLocationProvider.LocationCancelable,
                    operation
                )
            }
            4 -> {

                val completer = this.sig as CallbackToFutureAdapter.Completer<Any?>
                val listener = (lock as ViewLoadingObserver).flag
                // Kind 4 completes the future with the observer's flag value.
                completer.set(listener)

            }
            else -> {
                // Reached for kind 5 and for any other value not matched above.
                val session = this.sig as CameraCaptureSession
                val listener = lock as CaptureSessionCallbacks.Adapter
                listener.stateCallback.onConfigureFailed(session)
            }

        }
    }
}
