package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import flow.FlowUtils
import com.telrofen.camera.IncodeCameraState
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits for the first camera state other than NotInitialized. Once the camera is initialized,
 * optionally starts streaming or recording, announces the camera start when TalkBack is on,
 * then publishes the document type, starts the auto capture expiration timer and sends the
 * first classification analytics event. A camera error is rethrown as a configuration exception.
 */
internal class CameraStartCoroutine(
    private val viewModel: IdCaptureViewModel
) {
    suspend fun runSuspend(scope: CoroutineScope) {
        // NotInitialized states are skipped. Only the value returned here is handled; a state that
        // is neither Initialized nor Error does nothing.
        val newState = FlowUtils.firstValue(CameraStateFlow(viewModel.incodeCamera.cameraState))
        if (newState is IncodeCameraState.Initialized) {
            // When no initializer is set, nothing is streamed or recorded.
            viewModel.streamingAndRecordingInitializer?.optionallyStartStreamingOrRecording(
                viewModel.incodeCamera,
                newState,
                with(viewModel) { idScan.isStreamAudioEnabled }
            )
            // With TalkBack on, PreInit stays visible during the announcement and for 2000 ms
            // before the document frame appears.
            if (viewModel.talkBackUtil.isEnabled()) {
                viewModel.updateUiState(PreInitStateUpdate)
                viewModel.talkBackUtil.announce(R.string.onboard_sdk_validation_voice_over_back_camera_started)
                delay(2000)
            }
            // The timer and the analytics event run only after the UI has switched to Init with
            // the document frame.
            viewModel.updateUiState(DocumentTypeStateUpdate(viewModel))
            viewModel.startOrRestartAutoCaptureExpirationTimer()
            viewModel.sendAnalyticsEventForFirstClassification()
        } else if (newState is IncodeCameraState.Error) {
            // The camera's own exception is wrapped as the cause.
            throw IncodeException.CameraConfigurationException(newState.exception)
        }
    }
}
