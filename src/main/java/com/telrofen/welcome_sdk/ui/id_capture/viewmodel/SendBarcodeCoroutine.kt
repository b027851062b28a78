/*
 * Hides the camera preview, fills the repository's metadata builder with the preview size and
 * camera facing, and then sends the scanned barcode through the repository.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.welcome_sdk.CameraFacing
import com.telrofen.welcome_sdk.data.remote.beans.IdMetadata

internal class SendBarcodeCoroutine(private val viewModel: IdCaptureViewModel, private val barcode: String) {
    suspend fun runSuspend() {
        viewModel.hideCameraPreview()

        val metadataBuilder = viewModel.idCaptureRepository.getMetadataBuilder()

        // The image size stays unset when the camera reports no preview resolution.
        viewModel.incodeCamera.previewResolution?.let {
            metadataBuilder.imageSize = IdMetadata.ImageSize(
                width = it.width,
                height = it.height,
            )
        }

        // Any facing other than FRONT is recorded as BACK.
        metadataBuilder.cameraFacing = when (viewModel.incodeCamera.config.cameraSelector.facing) {
            IncodeCameraSelector.Facing.FRONT -> CameraFacing.FRONT
            else -> CameraFacing.BACK
        }

        viewModel.idCaptureRepository.sendBarcode(barcode)
    }
}
