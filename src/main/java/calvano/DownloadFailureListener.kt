/*
 * Resets the detector after a failed download. It deletes any model file, drops the interpreter,
 * stamps the failure time for the retry cooldown under the throttle's lock, and reports an
 * analytics event.
 */
package calvano

import analytics.ModelDownloadFailedEvent
import com.google.android.gms.tasks.OnFailureListener

class DownloadFailureListener(private val detector: RemoteModelDetector) : OnFailureListener {
    override fun onFailure(it: Exception) {
        detector.modelFile?.delete()
        detector.interpreter = null
        synchronized(detector.retryThrottle) {
            detector.retryThrottle.lastFailure = detector.retryThrottle.clock()
        }
        it.message
        detector.analyticsDispatcher.track(
            ModelDownloadFailedEvent()
        )
    }
}
