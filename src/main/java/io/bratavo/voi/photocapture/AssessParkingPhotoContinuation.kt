package io.bratavo.voi.photocapture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Launched by OnCameraPhotoTakenContinuation: the realtime check of the photo of ride [rideId] in
 * zone [zoneId]; [onResult] says whether the photo stands (a rejected one is dropped).
 */
internal class AssessParkingPhotoContinuation(
    private val viewModel: PhotoCaptureViewModel,
    private val rideId: String,
    private val onResult: (Boolean) -> Unit,
    private val zoneId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.update { it.copy(isAssessing = true) }
        ProceedWithRealtimeAssessment(viewModel, zoneId, { onResult(viewModel.state.value.photo != null) }, rideId).run()
    }
}
