/*
 * Finishes handling a captured photo: it resizes the bytes, stores the result in the view model's
 * state, then either hands a parking photo to a realtime assessment or uploads it and reports
 * success. Parking attempts are counted in shared state, so once the count reaches the maximum,
 * later photos skip the assessment and are uploaded.
 */
package io.bratavo.voi.photocapture

import photoupload.ImageFormat
import photoupload.ImageProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Launched by PhotoCaptureViewModel.onCameraPhotoTaken
class OnCameraPhotoTakenContinuation(
    private val viewModel: PhotoCaptureViewModel,
    private val photoBytes: ByteArray,
    private val onResult: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val processedPhoto = viewModel.imageProcessor.resize(photoBytes, ImageProcessor.Compression())
        viewModel.mutableState.update { it.copy(photo = processedPhoto) }
        // The limit is read before the count is bumped: with a maximum of 3 and 2 attempts so far,
        // this photo is the third counted, and any later one goes straight to upload.
        val maxParkingPhotoAttempts = viewModel.state.value.maxParkingPhotoAttempts
        if (viewModel.state.value.mode == PhotoCaptureViewModel.State.Mode.PARKING &&
            viewModel.state.value.parkingPhotoAttempts < maxParkingPhotoAttempts
        ) {
            viewModel.mutableState.update { it.copy(parkingPhotoAttempts = it.parkingPhotoAttempts + 1) }
            val rideId = viewModel.state.value.rideId
            val zoneId = viewModel.state.value.zoneId
            // Without a ride id, a zone id or the realtime flag, the photo is uploaded directly
            // even though the attempt was already counted.
            if (rideId != null && zoneId != null && viewModel.state.value.isRealtimeParkingEnabled) {
                // Realtime assessment reports its outcome through the callback
                viewModel.launch(
                    block = AssessParkingPhotoContinuation(
                        viewModel,
                        rideId,
                        { accepted: Boolean -> onResult(accepted) },
                        zoneId
                    )
                )
            } else {
                upload(processedPhoto)
                onResult(true)
            }
        } else {
            upload(processedPhoto)
            onResult(true)
        }
    }

    /** A photo no realtime check takes goes to the address the screen was given (upload_url), if any. */
    private suspend fun upload(photo: ByteArray?) {
        val state = viewModel.state.value
        // With no upload URL nothing is sent, but the caller still reports true. The ride id falls
        // back to the session id.
        val url = state.uploadUrl ?: return
        if (photo != null) viewModel.photoUploader.uploadPhoto(url, state.capturingSessionId.orEmpty(), state.rideId ?: state.capturingSessionId.orEmpty(), false, photo, ImageFormat.JPG, state.metadata)
    }
}
