/*
 * Clears the detector's in-flight flag when the download task ends, whether it succeeded or
 * failed, so a new attempt can start.
 */
package calvano

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ml.modeldownloader.CustomModel

class DownloadCompleteListener(private val detector: RemoteModelDetector) : OnCompleteListener<CustomModel> {
    override fun onComplete(it: Task<CustomModel>) {
        detector.downloading.set(false)
    }
}
