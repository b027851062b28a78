package io.bratavo.voi.photocapture

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.camera.CameraViewModel
import app.photocapture.PhotoCaptureScreen

/**
 * This class implements the composable function type so it can be passed as content. Each screen
 * callback goes straight to the fragment.
 */
class PhotoCaptureScreenContent(
    private val fragment: PhotoCaptureFragment,
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {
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
