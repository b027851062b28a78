/*
 * Wires the photo capture Compose screen to its hosting fragment and obtains both view models
 * through Hilt.
 */
package io.bratavo.voi.photocapture

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.camera.CameraViewModel
import app.photocapture.PhotoCaptureScreen

/**
 * The fragment's content, called as PhotoCaptureScreenContent(fragment)(). Each screen callback
 * goes straight to the fragment.
 */
class PhotoCaptureScreenContent(
    private val fragment: PhotoCaptureFragment,
) {

    @Composable
    operator fun invoke() {
        // hiltViewModel runs on each composition but returns the same instance for the same view
        // model store owner, so view model state survives recomposition.
        PhotoCaptureScreen(
            photoCaptureViewModel = hiltViewModel<PhotoCaptureViewModel>(),
            cameraViewModel = hiltViewModel<CameraViewModel>(),
            onCameraPhotoTaken = fragment::onCameraPhotoTaken,
            onBack = fragment::onBack,
            onCapture = fragment::onCapture,
            onParkingInfo = fragment::onParkingInfo,
            onDismiss = fragment::onDismiss
        )
    }
}
