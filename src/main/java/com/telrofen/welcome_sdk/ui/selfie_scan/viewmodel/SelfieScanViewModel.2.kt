/*
 * Drives a front-camera selfie capture screen. start opens the camera, and when a face analyzer
 * exists it collects analysis events twice: once to feed UI feedback and once to wait for the
 * first capture candidate, which pauses analysis and leads to upload. Without an analyzer, or when
 * the auto-capture timeout fires, capture falls back to manual mode. Upload runs on the IO
 * dispatcher, optionally compares a max-zoom frame with the candidate to set an injection status,
 * fills the repository's metadata builder, adds the face and completes the module. The steps share
 * isManualCapture, the analyzer wrapper's isProcessingEnabled flag and the repository's
 * candidates, and IncodeException from handled coroutines is routed to handleError.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.IncodeCameraConfigurator
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.camera.IncodeCameraState
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.recogkit.Face
import com.telrofen.welcome_sdk.CameraFacing
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.remote.beans.IdMetadata
import com.telrofen.welcome_sdk.results.Status
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import com.telrofen.welcome_sdk.ui.common.StreamingAndRecordingInitializer
import com.telrofen.welcome_sdk.ui.common.tweakCameraSettingsAndAnalyseCapture
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieAnalytics
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieScanRepository
import com.telrofen.welcome_sdk.ui.selfie_scan.state.CameraPreviewParams
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Unless a handler is passed in, the timeout handler is built from the repository's
 * autoCaptureTimeout. The base class starts from a Default UI state with the repository's
 * selfieScan.
 */
internal class SelfieScanViewModel(
    private val analytics: SelfieAnalytics,
    private val selfieScanRepository: SelfieScanRepository,
    private val incodeCamera: IncodeCamera<FaceAnalysisEvent>,
    val cameraPreviewParams: CameraPreviewParams,
    private val streamingAndRecordingInitializer: StreamingAndRecordingInitializer?,
    private val dispatcherIo: CoroutineDispatcher = Dispatchers.IO,
    activityActionsHandler: ActivityActionsHandler? = null,
    private val autoCaptureTimeoutHandler: SelfieAutoCaptureTimeoutHandler = SelfieAutoCaptureTimeoutHandler(
        autoCaptureTimeout = selfieScanRepository.autoCaptureTimeout
    )
) : BaseViewModel<SelfieScanUiState>(SelfieScanUiState.Default(), selfieScanRepository.selfieScan, activityActionsHandler) {
    companion object {
        private val DEBUG = false
    }

    /**
     * No shown code resets this to false, so once manual mode is entered, retakes stay manual and
     * shouldProcessAnalyzerEvents drops every analyzer event.
     */
    var isManualCapture = false
        private set

    /**
     * Only IncodeException is acted on, and only in coroutines launched with this handler: manual
     * capture, upload and the streaming start.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        if (throwable is IncodeException) handleError(throwable)
    }

    override fun start(lifecycle: Lifecycle) {
        super.start(lifecycle)

        // In test mode the camera is never started. After 2000 ms a dummy result is published, and
        // the screen may close.
        if (selfieScanRepository.shouldPublishDummyResultInTestMode()) {
            viewModelScope.launch {
                delay(2000L)
                selfieScanRepository.publishDummyResult()
                optionallyCloseScreen()
            }
            return
        }

        // This is launched before startCamera, but it suspends until the camera reports
        // Initialized, so the camera still starts first in effect.
        initializeStreamingAndRecording()

        val cameraConfig = IncodeCamera.Config(
            IncodeCameraSelector(IncodeCameraSelector.Facing.FRONT),
            IncodeCameraConfigurator.selfiePreviewResolutionSelector(),
            IncodeCameraConfigurator.selfieAnalysisResolutionSelector()
        )
        incodeCamera.startCamera(cameraConfig)

        val faceAnalyzer = incodeCamera.frameAnalyzerWrapper.frameAnalyzer
        // With no analyzer, neither the event collectors nor the auto-capture timeout are started,
        // and the screen relies on triggerManualCapture alone.
        if (faceAnalyzer == null) {
            analytics.storeFaceDetectionNotActive()
            isManualCapture = true
            return
        }

        observeFaceAnalysisFeedback()
        startFaceAnalysis()
    }

    override fun onResume() {
        super.onResume()
        // Timers resume only if they were already running, so a timeout that has expired or was
        // never started stays off.
        autoCaptureTimeoutHandler.resumeTimersIfActive()
    }

    override fun onPause() {
        super.onPause()
        autoCaptureTimeoutHandler.pauseTimersIfActive()
    }

    fun cleanup() {
        incodeCamera.unbindAll()
        // Cancelling the scope stops every coroutine launched here, including the endless
        // camera-state collector. Nothing launched afterwards will run.
        viewModelScope.cancel()
    }

    fun triggerManualCapture() {
        viewModelScope.launch(coroutineExceptionHandler + dispatcherIo) {
            // This suspends on IO until the next frame is delivered. Its bitmap becomes the
            // candidate that injection detection later reads as the manual capture candidate.
            val bitmap = incodeCamera.frameAnalyzerWrapper.singleNextCapture()
            selfieScanRepository.storeCaptureCandidate(bitmap)
            prepareForUpload()
            conditionallyUpload()
        }
    }

    fun continueAnalyzing() {
        // Re-enabling processing lets faceAnalyzerEvents pass events again, because its filter
        // reads this flag for each event.
        incodeCamera.frameAnalyzerWrapper.isProcessingEnabled = true
        autoCaptureTimeoutHandler.resumeTimersIfActive()
        selfieScanRepository.markFaceDetectionStarted()
    }

    fun pauseAnalyzing() {
        incodeCamera.frameAnalyzerWrapper.isProcessingEnabled = false
        autoCaptureTimeoutHandler.pauseTimersIfActive()
    }

    /**
     * Reached from the timeout callback, from a retake while already in manual mode, and directly
     * by callers. It pauses analysis so that no candidate can arrive afterwards.
     */
    fun switchToManualCapture() {
        isManualCapture = true
        analytics.switchToManualCapture()
        pauseAnalyzing()
        updateUiState { it.copy(isManualCapture = true) }
    }

    fun hideCameraPreview() {
        incodeCamera.hide()
    }

    fun showCameraPreview() {
        incodeCamera.show()
    }

    fun retakePhoto() {
        setInitialUiStateAndStartAnalyzingIfNeeded()
    }

    fun proceedOnError() {
        // When retries are exhausted, the module is completed and the screen may close instead of
        // being reset.
        if (selfieScanRepository.canRetry()) {
            retakePhoto()
            return
        }
        selfieScanRepository.completeModule()
        optionallyCloseScreen()
    }

    fun handleContinueClick() {
        selfieScanRepository.completeModule()
        optionallyCloseScreen()
    }

    fun prepareForUpload() {
        updateUiState { it.copy(isPreparingUpload = true) }
    }

    fun startUpload() {
        analytics.eventUtilsWrapper.sendEvent(Event.SELFIE_UPLOAD_PROGRESS)
        hideCameraPreview()
        viewModelScope.launch(coroutineExceptionHandler + dispatcherIo) {
            // Injection detection runs before the metadata is filled and before addFace, so the
            // injectionStatus it writes is already in the builder when the face is added.
            performInjectionDetection()

            val metadataBuilder = selfieScanRepository.metadataBuilder
            val previewResolution = incodeCamera.previewResolution
            if (previewResolution != null) {
                metadataBuilder.resolution = IdMetadata.Resolution(previewResolution.width, previewResolution.height)
            }
            metadataBuilder.cameraFacing =
                if (incodeCamera.config.cameraSelector.facing == IncodeCameraSelector.Facing.FRONT) {
                    CameraFacing.FRONT
                } else {
                    CameraFacing.BACK
                }

            // isUploading is raised only for server uploads but is always cleared afterwards.
            if (selfieScanRepository.shouldUploadToServer) {
                updateUiState { it.copy(isUploading = true) }
            }
            selfieScanRepository.addFace()

            analytics.eventUtilsWrapper.sendEvent(Event.SELFIE_UPLOAD_SUCCEEDED)
            updateUiState { it.copy(isUploading = false) }
            // In non-UI mode the module is not completed here.
            if (!isNonUiMode()) {
                proceedOnSuccess()
            }
        }
    }

    /**
     * Runs on every Initialized camera state and on each retake. It resets the UI to Default and
     * resumes analysis unless manual mode is active.
     */
    private fun setInitialUiStateAndStartAnalyzingIfNeeded() {
        incodeCamera.show()

        if (isManualCapture) {
            switchToManualCapture()
            return
        }
        updateUiState { SelfieScanUiState.Default() }
        continueAnalyzing()
    }

    private fun initializeStreamingAndRecording() {
        viewModelScope.launch(dispatcherIo + coroutineExceptionHandler) {
            streamingAndRecordingInitializer?.optionallyStartStreamingOrRecording(
                incodeCamera,
                incodeCamera.cameraState.filterIsInstance<IncodeCameraState.Initialized>().first(),
                selfieScanRepository.selfieScan.streamAudioEnabled,
            )
        }
    }

    private fun observeFaceAnalysisFeedback() {
        viewModelScope.launch {
            faceAnalyzerEvents()
                .filter { it !is FaceAnalysisEvent.FaceCaptureCandidateGenerated }
                .collect { event -> updateUiState { it.copy(lastAnalysisEvent = event) } }
        }
    }

    private fun conditionallyUpload() {
        if (!isNonUiMode()) startUpload()
    }

    /**
     * Each call builds a separate collection of the camera's events. buffer(1) lets one event wait
     * while a collector is busy, and the filter is checked as each event passes, so pausing takes
     * effect immediately.
     */
    private fun faceAnalyzerEvents(): Flow<FaceAnalysisEvent> =
        incodeCamera.analysisEvents
            .buffer(1)
            .filter { shouldProcessAnalyzerEvents() }

    private fun shouldProcessAnalyzerEvents(): Boolean {
        if (isManualCapture) return false
        return incodeCamera.frameAnalyzerWrapper.isProcessingEnabled
    }

    private fun startFaceAnalysis() {
        startOrRestartAutoCaptureTimeout()

        viewModelScope.launch(dispatcherIo) {
            // Collects for the scope's whole life, so each re-initialisation of the camera resets
            // the UI and resumes analysis.
            incodeCamera.cameraState.collect { cameraState ->
                if (cameraState is IncodeCameraState.Initialized) setInitialUiStateAndStartAnalyzingIfNeeded()
            }
        }

        val autoCaptureJob = viewModelScope.launch(dispatcherIo) {
            // take(1) ends this job after the first candidate, so only one auto capture happens
            // per start call.
            faceAnalyzerEvents()
                .filterIsInstance<FaceAnalysisEvent.FaceCaptureCandidateGenerated>()
                .take(1)
                .collect { candidate ->
                    pauseAnalyzing()
                    selfieScanRepository.autoCaptureCandidate = candidate
                }
        }

        viewModelScope.launch(dispatcherIo) {
            // The upload waits for the candidate job to finish, which occurs only after a
            // candidate has been stored.
            autoCaptureJob.join()
            prepareForUpload()
            conditionallyUpload()
        }
    }

    private fun startOrRestartAutoCaptureTimeout() {
        autoCaptureTimeoutHandler.startAutoCaptureExpirationTimer(viewModelScope) {
            switchToManualCapture()
        }
    }

    // Captures a zoomed frame and compares it with the selected candidate to detect injected camera feeds.
    private suspend fun performInjectionDetection() {
        // When the test is disabled, the builder's injectionStatus is left untouched.
        if (!selfieScanRepository.isIdealEnvironmentTestEnabled()) return

        // The frame callback is detached while the zoomed capture runs and reattached at the end.
        val onFrameCallback = incodeCamera.frameAnalyzerWrapper.onFrameCallback
        incodeCamera.frameAnalyzerWrapper.onFrameCallback = null
        val frameAnalyzer = incodeCamera.frameAnalyzerWrapper.frameAnalyzer
        // UNCLEAR remains the result if zoom is unsupported, there is no analyzer, or there is no
        // candidate.
        selfieScanRepository.metadataBuilder.injectionStatus = Status.UNCLEAR

        if (incodeCamera.isZoomSupported()) {
            incodeCamera.tweakCameraSettingsAndAnalyseCapture(
                { it.setMaxZoom() },
                analyse@{ bitmap: Bitmap ->
                    selfieScanRepository.sendZoomedFrameIfNeeded(bitmap)
                    if (frameAnalyzer == null) return@analyse

                    val analysisEvent = frameAnalyzer.processBitmap(bitmap)
                    val autoCaptureCandidate = selfieScanRepository.autoCaptureCandidate
                    // An auto-capture candidate takes precedence. Its stored event is compared
                    // directly, while a manual bitmap is analysed first.
                    if (autoCaptureCandidate != null) {
                        verifyAnalysisResults(analysisEvent, autoCaptureCandidate)
                    } else {
                        val manualCaptureCandidate = selfieScanRepository.manualCaptureCandidate
                        if (manualCaptureCandidate != null) {
                            // If no face is found in the zoomed frame, the manual capture passes
                            // without a ratio check.
                            if (!analysisEvent.captureInfo.hasFaces()) {
                                selfieScanRepository.metadataBuilder.injectionStatus = Status.PASS
                            } else {
                                val candidateEvent = frameAnalyzer.processBitmap(manualCaptureCandidate)
                                verifyAnalysisResults(analysisEvent, candidateEvent)
                            }
                        }
                    }
                },
                { it.resetZoom() },
                750L
            )
        }

        incodeCamera.frameAnalyzerWrapper.onFrameCallback = onFrameCallback
    }

    private fun handleError(exception: IncodeException) {
        analytics.eventUtilsWrapper.sendEvent(Event.SELFIE_ATTEMPT_FAILED)
        showCameraPreview()
        pauseAnalyzing()

        if (exception.isTerminal) {
            // Terminal errors record a module result before any error is shown.
            selfieScanRepository.optionallySetModuleCompleteResultOnError(exception)
        }

        // Device-environment errors finish the module. The error is put into UI state only in
        // non-UI mode; otherwise the screen just closes.
        if (exception.isDeviceEnvironmentException) {
            if (isNonUiMode()) {
                showError(exception)
            }
            selfieScanRepository.completeModule()
            optionallyCloseScreen()
            return
        }
        showError(exception)
    }

    private fun showError(exception: IncodeException) {
        updateUiState { it.copy(error = exception, canRetry = selfieScanRepository.canRetry()) }
    }

    private fun verifyAnalysisResults(
        analysisEvent: FaceAnalysisEvent,
        candidateEvent: FaceAnalysisEvent
    ) {
        // FAIL is set only when the zoomed frame has a face whose eye distance is not more than
        // 1.4 times the candidate's. A zoomed frame without faces passes.
        if (analysisEvent.captureInfo.hasFaces() &&
            !isEyeDistanceRatioAboveThreshold(analysisEvent.captureInfo.requireLargestFace(), candidateEvent.captureInfo.requireLargestFace())
        ) {
            selfieScanRepository.metadataBuilder.injectionStatus = Status.FAIL
            return
        }
        selfieScanRepository.metadataBuilder.injectionStatus = Status.PASS
    }

    // Ratio of the horizontal eye distances of both faces must exceed 1.4.
    private fun isEyeDistanceRatioAboveThreshold(face: Face, referenceFace: Face): Boolean {
        // The numerator is the first argument's eye distance and the denominator the second's.
        // verifyAnalysisResults passes the zoomed frame first and the candidate second, so a
        // zoomed distance of 150 against a candidate distance of 100 gives 1.5 and passes, while
        // 120 against 100 gives 1.2 and fails.
        // A face found without both eyes gives no ratio, so it does not pass.
        val faceEyes = face.leftEye ?: return false
        val referenceEyes = referenceFace.leftEye ?: return false
        return (faceEyes.x - (face.rightEye ?: return false).x) / (referenceEyes.x - (referenceFace.rightEye ?: return false).x) > 1.4
    }

    private fun proceedOnSuccess() {
        // Launched on viewModelScope's default main dispatcher, because startUpload calls this
        // from an IO coroutine.
        viewModelScope.launch {
            selfieScanRepository.completeModule()
            optionallyCloseScreen()
        }
    }

    private suspend fun debug(
        holder: SelfieCandidateCaptureHolder
    ) {
        holder.dumpConditionally()
        val bitmap = holder.lastCandidate?.bitmap
        if (bitmap != null) {
            updateUiState { it.copy(debugBitmap = bitmap) }
        }
        delay(2.seconds)
        continueAnalyzing()
    }
}
