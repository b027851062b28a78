/*
 * Prepares camera-fed video streaming and screen recording for a capture session. The companion
 * factory builds an initializer only when an activity, an audio permission handler and a
 * FlowContext are all present, taking the streaming controller and internal config from Koin. The
 * suspend method runs on the main dispatcher. It asks for microphone permission when audio is
 * needed and waits for the recording state to settle. It then reads the streaming state on the IO
 * dispatcher and, unless that state is NOT_INITIALIZED, sends camera frames to a new capturer.
 */
package com.telrofen.welcome_sdk.ui.common

import androidx.activity.ComponentActivity
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.IncodeCameraState
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.FlowContext
import com.telrofen.welcome_sdk.commons.VideoStreamingController
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.camera.CameraXVideoCapturer
import com.telrofen.welcome_sdk.ui.id_capture.AudioPermissionHandler
import com.telrofen.welcome_sdk.ui.id_capture.event.RecordAudioPermissionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import org.koin.core.Koin

internal class StreamingAndRecordingInitializer(
    private val screenRecordingInitializer: FlowContext,
    private val audioPermissionHandler: AudioPermissionHandler,
    private val openTokBinder: VideoStreamingController,
    private val internalConfig: IncodeWelcome.InternalConfig,
    private val dispatcherMain: CoroutineDispatcher = Dispatchers.Main,
    private val dispatcherIo: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        fun optionallyInit(
            audioPermissionHandler: AudioPermissionHandler?,
            componentActivity: ComponentActivity?,
            screenRecordingInitializer: FlowContext?,
            koin: Koin
        ): StreamingAndRecordingInitializer? {
            // All three arguments must be non-null; if any is null the factory returns null and no
            // initializer is built.
            if (componentActivity != null && audioPermissionHandler != null && screenRecordingInitializer != null) {
                return StreamingAndRecordingInitializer(
                    openTokBinder = koin.get(),
                    screenRecordingInitializer = screenRecordingInitializer,
                    audioPermissionHandler = audioPermissionHandler,
                    internalConfig = koin.get()
                )
            }
            return null
        }
    }

    @Throws(IncodeException.PermissionNotGranted::class)
    suspend fun optionallyStartStreamingOrRecording(
        incodeCamera: IncodeCamera<*>,
        cameraInitState: IncodeCameraState.Initialized,
        isStreamAudioEnabled: Boolean
    ) {
        withContext(dispatcherMain) {
            val shouldEnableAudio = shouldEnableAudioWhileStreamingOrRecording(isStreamAudioEnabled)
            // A prompt is shown only when audio is wanted and recording or streaming is already
            // active, and only if permission is not yet granted.
            if (shouldEnableAudio && !audioPermissionHandler.isGrantedAudioPermission()) {
                audioPermissionHandler.requestRecordAudioPermission()

                // Wait until the user has answered the permission request
                val audioPermissionRequestedResult = audioPermissionHandler
                    .recordAudioPermissionState
                    .filter { it == RecordAudioPermissionState.GRANTED || it == RecordAudioPermissionState.DENIED }
                    .firstOrNull()
                // A denial throws only in strict mode; otherwise the method goes on without the
                // permission. If the state flow completes with no answer, the result is null and
                // nothing is thrown.
                if (audioPermissionRequestedResult == RecordAudioPermissionState.DENIED && internalConfig.isStrictMode) {
                    throw IncodeException.PermissionNotGranted.RecordAudioPermissionNotGranted("Record audio permission is required for streaming/recording feature")
                }
            }

            // NOT_REQUESTED emissions are skipped so the first settled recording state decides. A
            // flow that ends without one yields null, which does not throw.
            val screenRecordingState = screenRecordingInitializer.observeRecording(
                isStreamAudioEnabled
            ).firstOrNull { it != FlowContext.RecordingState.NOT_REQUESTED }
            if (screenRecordingState == FlowContext.RecordingState.RECORDING_MANDATORY_PERMISSION_DENIED) {
                throw IncodeException.PermissionNotGranted.ScreenCapturePermissionNotGranted()
            }

            // Only the first emitted streaming state is read, on the IO dispatcher, before
            // execution returns to the main dispatcher.
            val streamingState = withContext(dispatcherIo) {
                openTokBinder
                    .observeStates()
                    .firstOrNull()
            }

            // A null state from an empty flow also passes this check, so streaming starts unless
            // the controller explicitly reports NOT_INITIALIZED.
            if (streamingState != VideoStreamingController.State.NOT_INITIALIZED) {
                val openTokVideoCapturer = CameraXVideoCapturer(
                    cameraInitState,
                    incodeCamera.config.analyzerFormat
                )
                openTokBinder.startStreaming(
                    openTokVideoCapturer,
                    isStreamAudioEnabled
                )
                // From here on every analyzed frame goes to the capturer. This replaces any
                // callback that was set before.
                incodeCamera.frameAnalyzerWrapper.onFrameCallback = openTokVideoCapturer::onCameraFrame
            }
        }
    }

    private fun shouldEnableAudioWhileStreamingOrRecording(streamAudio: Boolean): Boolean {
        // Example: with streamAudio true but no active recording and no stream, the result is
        // false, so no permission prompt appears.
        return streamAudio && (screenRecordingInitializer.isScreenRecordingActive() || openTokBinder.isStreaming())
    }
}
