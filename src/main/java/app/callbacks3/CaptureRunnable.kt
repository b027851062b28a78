/*
 * Queues small actions as `Runnable`s: `index` picks the branch, `callback` is the receiver and
 * `value` the argument, each cast on use. Index 0 sends a capture error to whichever capture
 * callback is registered. Indices 1 to 3 forward a credential result, a credential error or an
 * event. Any other index releases a `Surface` and its `SurfaceTexture`.
 */
package app.callbacks3

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.ImageCaptureException
import androidx.credentials.exceptions.GetCredentialException
import credentialapi.CreateResultData
import credentialapi.CredentialCallback
import credentialcreate.CreateCredentialController
import eventbus.EventSubscriber
import eventbus.ForwardingEventEmitter

/** Runs one of several queued actions on [callback] with [value], selected by [index]. */
class CaptureRunnable(
    val index: Int,
    val callback: Any?,
    val value: Any?
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                val captureCallbacks = callback as CaptureCallbacks
                val hasCapturedCallback = captureCallbacks.capturedCallback != null
                val hasSavedCallback = captureCallbacks.savedCallback != null
                val exception = value as ImageCaptureException
                // Trace: captured set and saved null delivers to captured. Saved set and captured
                // null delivers to saved. Both set, or neither, throws, so the error reaches no
                // callback.
                if (hasCapturedCallback && !hasSavedCallback) {
                    captureCallbacks.capturedCallback!!.onError(exception)
                } else {
                    // Exactly one of the two callbacks has to be set.
                    if (!hasSavedCallback || hasCapturedCallback) {
                        throw IllegalStateException("One and only one callback is allowed.")
                    }
                    captureCallbacks.savedCallback!!.onError(exception)
                }
            }
            1 -> (callback as CreateCredentialController).callback.onResult(value as CreateResultData)
            2 -> (callback as CredentialCallback<*, GetCredentialException>).onError(value as GetCredentialException)
            3 -> {
                val entry = callback as Map.Entry<*, *>
                (entry.key as EventSubscriber).onEvent(value as ForwardingEventEmitter)
            }
            else -> {
                val surface = callback as Surface
                // Any index outside 0–3 lands here, and the `Surface` is released before the
                // `SurfaceTexture` behind it.
                surface.release()
                (value as SurfaceTexture).release()
            }
        }
    }
}
