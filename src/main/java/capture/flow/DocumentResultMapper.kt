/*
 * Rx mapping function that turns a Completed document capture result into a DocumentCaptured state
 * and picks the upload result type by whether NFC properties are present.
 */
package capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import io.reactivex.rxjava3.functions.Function
import results.DocumentCaptureState
import results.DocumentUploadResult

object DocumentResultMapper : Function<Any, Any> {
    override fun apply(value: Any): Any {
        // Input that is not a Completed result throws ClassCastException.
        val completed = value as DocumentCaptureScreen.DocumentCaptureResult.Completed
        return DocumentCaptureState.DocumentCaptured(
            documentData = completed.documentData,
            documentUploadResult = completed.nfcProperties?.let {
                DocumentUploadResult.NfcUploadResult(
                    uploadId = completed.uploadId,
                    videoUploadId = completed.videoUploadId,
                    nfcSupported = completed.isNfcSupported,
                    nfcProperties = it
                )
            } ?: DocumentUploadResult.PlainUploadResult(
                completed.uploadId,
                completed.videoUploadId,
                completed.isNfcSupported
            )
        )
    }
}
