package app.capture2

import app.errors.describeCameraError
import com.jalrador.sdk2.camera.camera2.CameraDeviceError
import kotlin.jvm.internal.Ref

/**
 * Lambda [Function0] for openCamera error message
 *
 * @param retriable whether the error is retriable
 * @param attempt current retry attempt
 * @param cameraId camera ID
 * @param error the error that occurred
 */
class OpenCameraErrorMessage(
    private val retriable: Boolean,
    private val attempt: Ref.IntRef,
    private val cameraId: String,
    private val error: CameraDeviceError
) : Function0<String> {
    /**
     * This reads attempt.element when invoked, so the message shows the counter's value at log
     * time, not at construction.
     */
    override fun invoke(): String {
        // The attempt counter is zero-based, so element 3 is logged as attempt=4 and counts as
        // exhausted; a non-retriable error is exhausted on any attempt.
        val exhaustedAllRetries = !retriable || attempt.element > 2
        val errorDescription = error.code.describeCameraError()
        return "openCamera error for camera " +
                "$cameraId: code=${error.code} " +
                "($errorDescription), " +
                "attempt=${attempt.element + 1}, " +
                "retriable=$retriable, " +
                "exhaustedAllRetries=$exhaustedAllRetries"
    }
}
