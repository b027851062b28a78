/*
 * Completion listener that closes a camera frame once its barcode task ends, whether the task
 * succeeded, failed or was cancelled.
 */
package app.camera3

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Closes the image once barcode processing completes.
 */
class CloseImageOnComplete(private val image: ImageProxy) : OnCompleteListener<List<Barcode>> {
    override fun onComplete(task: Task<List<Barcode>>) {
        image.close()
    }
}
