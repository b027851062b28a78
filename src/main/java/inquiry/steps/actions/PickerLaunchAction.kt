/*
 * Packs two unrelated no-argument callbacks into one function object: opening the document picker
 * for FileSelectWorker, or switching the selfie camera. Each constructor fixes mode and stores its
 * owner and payload as Any. invoke casts them back according to mode, so the casts only hold for
 * values set by the matching constructor.
 */
package inquiry.steps.actions

import app.factory3.CameraScreenRunner
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureButtonEventData
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureButtonType

class PickerLaunchAction : () -> Unit {
    val mode: Int
    val selection: Int
    val owner: Any
    val payload: Any

    constructor(
        selection: Int,
        owner: FileSelectWorker.Factory,
        payload: Array<String>
    ) {
        mode = 0
        this.selection = selection
        this.owner = owner
        this.payload = payload
    }

    constructor(
        owner: CameraScreenRunner,
        payload: SelfieCaptureFlow.Screen.CameraScreen,
        selection: Int
    ) {
        mode = 1
        this.owner = owner
        this.payload = payload
        this.selection = selection
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val factory = owner as FileSelectWorker.Factory
                @Suppress("UNCHECKED_CAST")
                val mimeTypes = payload as Array<String>
                // Selection 1 opens the single-document launcher, matching the single result that
                // FileSelectWorker.Factory awaits for that mode; every other value opens the
                // multiple-document launcher.
                if (selection == 1) {
                    factory.openSingleDocumentLauncher.launch(mimeTypes, null)
                } else {
                    factory.openMultipleDocumentsLauncher.launch(mimeTypes, null)
                }
            }
            else -> {
                val runner = owner as CameraScreenRunner
                // The switch-camera click is logged before the camera changes, and selection is
                // used as an index into runner.cameras.
                runner.trackingEventsLogger.logSelfieCaptureButtonClickedEvent(
                    SelfieCaptureButtonEventData(SelfieCaptureButtonType.SWITCH_CAMERA)
                )
                (payload as SelfieCaptureFlow.Screen.CameraScreen).onCameraSelected(runner.cameras[selection])
            }
        }
    }
}
