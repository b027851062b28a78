package app.camera.internal

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.ScreenFlash
import androidx.camera.core.ImageCapture.ScreenFlashListener
import app.common.CameraLog

/**
 * A wrapper class for [ImageCapture.ScreenFlash].
 *
 * This class handles the [ImageCapture.ScreenFlashListener] callback internally and prevents the
 * call to [ImageCapture.ScreenFlash.clear] when screen flash is not active. The
 * [ScreenFlashWrapper] will invoke the [listener] set in [apply].
 */
class ScreenFlashWrapper(
    /**
     * The [ScreenFlash] to wrap.
     */
    val delegate: ScreenFlash?,
) : ScreenFlash {
    // Mutable fields.
    private var flashActive = false
    private var listener: ScreenFlashListener? = null

    // Locks.
    private val lock = Any()

    /**
     * Marks screen flash as active and forwards the request to the wrapped [ScreenFlash].
     *
     * @param expirationTimeMillis the timestamp when the request expires.
     * @param screenFlashListener the listener to be notified when the work is complete.
     */
    override fun apply(expirationTimeMillis: Long, screenFlashListener: ScreenFlashListener) {
        // State is set under the lock before the delegate is called, so a completion callback on
        // another thread always finds the listener.
        synchronized(lock) {
            flashActive = true
            listener = screenFlashListener
        }

        // With no delegate the listener is notified at once, so the caller is never left waiting
        // for completion.
        delegate?.apply(expirationTimeMillis) {
            synchronized(lock) {
                // The listener may already have been notified and cleared; notifyListener is then
                // a no-op. It re-enters the same monitor, which JVM locks allow.
                if (listener == null) {
                    CameraLog.debug(TAG)
                }
                notifyListener()
            }
        } ?: run {
            CameraLog.warn(TAG)
            notifyListener()
        }
    }

    /**
     * Clears the [ScreenFlash] if screen flash is active.
     */
    fun stopScreenFlash() {
        synchronized(lock) {
            // clear is forwarded only after an apply since the last stop, so repeated stops never
            // reach the delegate twice.
            if (flashActive) {
                delegate?.clear() ?: CameraLog.warn(TAG)
            } else {
                CameraLog.debug(TAG)
            }
            flashActive = false
        }
    }

    /**
     * Clears the [ScreenFlash].
     */
    override fun clear() {
        stopScreenFlash()
    }

    /**
     * Notifies the listener that the work to configure the [ScreenFlash] in App code is complete.
     */
    fun notifyListener() {
        synchronized(lock) {
            // onCompleted runs at most once per apply, and it runs while the lock is held.
            listener?.let {
                it.onCompleted()
                listener = null
            }
        }
    }

    companion object {
        private const val TAG = "ScreenFlashWrapper"
    }
}
