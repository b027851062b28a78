/*
 * Enforces the maximum recording length for government-ID capture. After the time limit it clears
 * the controller's job reference and returns if the camera is already stopped. Otherwise, unless
 * the capture method is Upload, it takes a picture, deletes the file and logs a video stop or
 * error. It then logs a recording-timeout state and reports RecordingTooLongError through the
 * controller's callback.
 */
package app.animation2

import app.camera2.CameraState
import app.connection.ActionHolder.OutputBuilder
import app.connection.describeAsset
import capture.CaptureSource
import com.jalrador.sdk2.camera.RecordingTooLongError
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureState
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdStateEventData
import kotlinx.coroutines.delay

internal suspend fun MaxRecordingLimitJob(
    maxRecordingTimeMillis: Long,
    viewController: GovIdCaptureController,
    initialRendering: OutputBuilder,
) {
    // delay is cancellable, so if this coroutine is cancelled before the limit passes, none of the
    // steps below run.
    delay(maxRecordingTimeMillis)
    // Cleared before any early return, so the controller never keeps a reference to a job that has
    // finished.
    viewController.recordingLimitJob = null
    if (viewController.cameraController.cameraState.value is CameraState.Stopped) {
        return
    }
    // For Upload no picture is taken, but the timeout event and error callback below still fire.
    if (initialRendering.captureMethod != CaptureSource.Upload) {
        viewController.cameraController.takePicture()
            .onSuccess {
                // The captured file is discarded rather than kept as a capture.
                it.delete()
                viewController.trackingEventsLogger.logVideoStopEvent(
                    "government-id",
                    initialRendering.captureMethod.toString()
                )
            }.onFailure {
                viewController.trackingEventsLogger.logVideoErrorEvent(
                    "government-id",
                    initialRendering.captureMethod.toString(),
                    null,
                    it.stackTraceToString(),
                    false
                )
            }
    }
    viewController.trackingEventsLogger.logGovernmentIdStateEvent(
        GovernmentIdStateEventData(
            GovIdCaptureState.RECORDING_TIMED_OUT,
            null,
            describeAsset(initialRendering.assetType)
        )
    )
    // If no callback is set, the timeout is only logged and nothing else is notified.
    viewController.onRecordingTooLong?.invoke(RecordingTooLongError())
}
