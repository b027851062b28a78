/*
 * Rx action that opens a document capture screen built from the stored step bundle and NFC
 * arguments each time it runs.
 */
package capture.flow

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.flow.NfcArguments
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import com.ixsafen.workflow.internal.ui.processor.CaptureDocumentHelper
import io.reactivex.rxjava3.functions.Action

class DocumentCaptureNavigation(
    val helper: CaptureDocumentHelper,
    val captureStepDataBundle: CaptureStepDataBundle,
    val nfcArguments: NfcArguments,
) : Action {
    override fun run() {
        // The screen's second constructor argument is always false here, whatever the bundle
        // holds.
        helper.c.navigateTo(DocumentCaptureScreen(captureStepDataBundle, false, nfcArguments))
    }
}
