/*
 * Turns the callback-based camera open into a coroutine. The waiting continuation gets the opened
 * device on success. It is failed if the device disconnects or errors while the open is still
 * pending. Both failure paths close the device. A continuation that is no longer active is left
 * alone, so a later disconnect or error only closes the device.
 */
package app.capture2

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.camera.camera2.CameraDeviceError
import kotlinx.coroutines.CancellableContinuation

class CameraStateCallback(
    private val continuation: CancellableContinuation<CameraDevice>,
    private val manager: Camera2Manager
) : CameraDevice.StateCallback() {
    override fun onOpened(device: CameraDevice) {
        // Hands the opened device back to the suspended open.
        continuation.resumeWith(Result.success(device))
    }

    /**
     * This clears the manager's device, closes the device and fails a still pending open.
     */
    override fun onDisconnected(device: CameraDevice) {
        manager.cameraDevice = null
        try { device.close() } catch (e: Exception) {}
        if (continuation.isActive) {
            continuation.resumeWith(
                Result.failure(
                    CameraAccessException(CameraAccessException.CAMERA_DISCONNECTED)
                )
            )
        }
    }

    override fun onError(device: CameraDevice, error: Int) {
        try { device.close() } catch (e: Exception) {}

        // Only an open that is still waiting is failed, and the integer error code is carried in
        // CameraDeviceError.
        if (continuation.isActive) {
            continuation.resumeWith(
                Result.failure(
                    CameraDeviceError(error)
                )
            )
        }
    }
}
