/*
 * Runs the upload of a captured ID image pair. It hides the camera preview and runs injection
 * detection. It then records the preview resolution and camera facing in the repository's metadata
 * builder. Finally it stores and uploads both bitmaps and returns the resulting scan result.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.graphics.Bitmap
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.welcome_sdk.CameraFacing
import com.telrofen.welcome_sdk.data.remote.beans.CaptureMode
import com.telrofen.welcome_sdk.data.remote.beans.IdMetadata
import com.telrofen.welcome_sdk.results.IdScanResult

internal class CaptureUploadTask(
    private val viewModel: IdCaptureViewModel,
    private val bitmap: Bitmap,
    private val secondBitmap: Bitmap,
) {
    suspend fun awaitIdScanResult(): IdScanResult {
        with(viewModel) {
            hideCameraPreview()
            performInjectionDetection()

            idCaptureRepository.metadataBuilder.apply {
                // Resolution keeps its previous value when the camera reports no preview size.
                incodeCamera.previewResolution?.let {
                    resolution = IdMetadata.ImageSize(
                        it.width,
                        it.height
                    )
                }
                // Any facing other than FRONT is recorded as BACK.
                cameraFacing = if (incodeCamera.config.cameraSelector.facing == IncodeCameraSelector.Facing.FRONT)
                    CameraFacing.FRONT
                else
                    CameraFacing.BACK
            }

            return idCaptureRepository.storeAndUpload(
                idType = selectedIdType,
                documentType = documentType,
                captureMode = if (captureResultHolder.isManualCapture) {
                    CaptureMode.MANUAL
                } else {
                    CaptureMode.AUTO
                },
                bitmap = bitmap,
                secondBitmap = secondBitmap,
            )
        }
    }
}
