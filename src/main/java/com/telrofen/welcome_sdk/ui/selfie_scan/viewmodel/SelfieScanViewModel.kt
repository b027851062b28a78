/*
 * Runs the selfie capture screen on top of the shared face-analyzer base: it waits for the camera
 * to settle, optionally starts streaming or recording, centers focus, and feeds camera face events
 * through a collector that picks the best capture candidate. A chosen candidate pauses analysis,
 * is stored in the repository and is uploaded either directly or after a confirm dialog, depending
 * on whether the first detected face met the constraints. An auto-capture timeout handler and a
 * supervisor job are shared across these paths and are cancelled on capture, on timeout and when
 * the view model is cleared. A manual capture from a URI takes the same preprocess-then-upload
 * path.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.IncodeCameraState
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.common.StreamingAndRecordingInitializer
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel.Factory.RENDEZVOUS
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.time.Duration.Companion.milliseconds

internal class SelfieScanViewModel(
    application: Application,
    private val selfieScanRepository: SelfieScanRepository,
    private val facadeFactory: SelfieFacadeFactory,
    private val incodeCamera: IncodeCamera,
    private val streamingAndRecordingInitializer: StreamingAndRecordingInitializer?,
    val cameraPreviewParams: CameraPreviewParams,
) : FaceAnalyzerViewModel<SelfieScanUiState, FaceAnalyzerAnalytics>(
    application,
    selfieScanRepository,
    selfieScanRepository,
    streamingAndRecordingInitializer,
    EmptyLivenessProgressTracker(),
) {

    /**
     * Shared with the face analysis collector through runAnalysis, so capture, timeout, a second
     * candidate and onCleared all cancel the same job.
     */
    private val autoCaptureJob = SupervisorJob()

    /**
     * The timeout length comes from the selfie scan configuration in milliseconds; when the
     * auto-capture timer expires the listener throws SelfieException.Timeout.
     */
    private val autoCaptureTimeoutHandler = AutoCaptureTimeoutHandler(
        scope = viewModelScope,
        context = coroutineContext,
        timeoutPeriod = selfieScanRepository.selfieScan.autoCaptureTimeoutMs.milliseconds,
        autoCaptureTimerListener = object : OnAutoCaptureTimerListener {
            override suspend fun onInitialStartTimerExpired() {
                // init timer should have no effect now
            }

            override suspend fun onAutoCaptureTimerExpired() {
                throw SelfieException.Timeout()
            }
        }
    )

    /**
     * Created through the facade factory on first access only.
     */
    override val mlKitFaceAnalyzer: MlKitFaceAnalyzer by lazy {
        facadeFactory.mlKit()
    }

    override fun setInitialUiState() = SelfieScanUiState.InitialActive()

    /**
     * The base exit handling runs first, then camera streaming is stopped.
     */
    override fun onViewExit() {
        super.onViewExit()
        incodeCamera.stopStreaming()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Launched on every start, so each return to the foreground runs the camera state handling
        // again.
        viewModelScope.launch {
            onCameraStateChanged()
        }
    }

    override fun setAnalyticsOverlayComplete() {
        // nothing to do here
    }

    /**
     * Creates an image capture facade, keeps it on the base class and puts it into the UI state.
     */
    private fun prepareDebug() {
        val imageCaptureFacade = facadeFactory.imageCapture()
        this.imageCaptureFacade = imageCaptureFacade
        updateUiState { it.copyWithNewImageCapture(imageCaptureFacade) }
    }

    init {
        if (DEBUG) {
            prepareDebug()
        }
    }

    /**
     * Cancels the job and the timers before storing the images, so no pending timeout fires after
     * a capture has been taken.
     */
    private fun captureAndPreprocess(candidate: FaceAnalysisEvent.FaceCaptureCandidateGenerated) {
        autoCaptureJob.cancel()
        autoCaptureTimeoutHandler.cancelAutoCaptureTimers()
        val imageBitmaps = candidate.getBitmaps().capturedImageUriBitmapMapping
        updateUiState { it.copyWithNewUris(imageBitmaps) }
    }

    /**
     * A confirmed cancel leaves nothing to upload.
     */
    private fun conditionallyUpload() {
        // if any cancel was triggered there is nothing more for us to do
        if (!isAnyCancelTriggered.not()) {
            return
        }

        // When the first detected face met the constraints, the upload starts at once; otherwise
        // the user is asked, and the dialog answer is passed on as uploadConfirmed.
        if (selfieScanRepository.isFirstDetectedFaceWithinConstraints()) {
            triggerUpload()
        } else {
            showUploadConfirmDialog { triggerUpload(it) }
        }
    }

    /**
     * Checks the cancel flag again because a dialog answer can arrive after a cancel; a declined
     * dialog (false) uploads nothing.
     */
    private fun triggerUpload(uploadConfirmed: Boolean = true) {
        if (!isAnyCancelTriggered && uploadConfirmed) {
            upload()
        }
    }

    private fun startOrRestartAutoCaptureTimeout() {
        autoCaptureTimeoutHandler.startOrRestartAutoCaptureTimeout()
    }

    /**
     * Timers and the job are stopped and analysis halted before the base timeout or attempt-limit
     * handling runs, so no late candidate is processed afterwards.
     */
    override fun runOnTimeoutCallback() {
        autoCaptureTimeoutHandler.cancelAutoCaptureTimers()
        autoCaptureJob.cancel()
        stopAnalyzing()
        onTimeoutOrAttemptLimitReached()
    }

    /**
     * Each event is handed to processAnalysisEvent in its own coroutine so the collector is not
     * held up; the rendezvous buffer keeps no queue, so the camera side suspends until the
     * collector takes each event.
     */
    private fun faceAnalyzerEvents(): Flow<FaceAnalysisEvent> = incodeCamera.events().onEach {
        viewModelScope.launch {
            processAnalysisEvent(it)
        }
    }.buffer(RENDEZVOUS)


    /**
     * combine emits only once both flows have emitted, then again on each new value; the cancel
     * flag is read at that moment, so a cancel is reflected on the next emission.
     */
    override fun isAllowedToAnalyse(): Flow<Boolean> {
        return combine(
            FirstAnalysisAllowedFlow(),
            SharedFlow(),
            ::Pair,
        ).map { (frameUpdateAllowed, frameAnalysisDone) ->
            frameUpdateAllowed && frameAnalysisDone && !isAnyCancelTriggered
        }
    }

    private inner class CameraInitCoroutine {

        suspend operator fun CoroutineScope.invoke() {
            // waits for the first settled camera state
            val settledState = incodeCamera.cameraState
                .filter { it is IncodeCameraState.Initialized || it is IncodeCameraState.Error }
                .first()
            // Initialized starts optional streaming or recording, with recording tied to the
            // configured audio flag, before the initial UI state is set; Error is rethrown as a
            // camera configuration exception.
            when (val cameraState = settledState) {
                is IncodeCameraState.Initialized -> {
                    streamingAndRecordingInitializer?.optionallyStartStreamingOrRecording(
                        camera = incodeCamera,
                        initializedState = cameraState,
                        enableRecording = selfieScanRepository.selfieScan.streamAudioEnabled,
                    )
                    setInitialUiStateAndStartAnalyzingIfNeeded()
                }

                is IncodeCameraState.Error -> throw IncodeException.CameraConfigurationException(cameraState.exception)
                else -> Unit // pass
            }
        }

    }

    /**
     * Manual capture: the URI is wrapped as a candidate without constraint validation or face
     * attributes and then follows the same preprocess and upload steps as auto-capture.
     */
    override fun onSelfieCaptured(uri: Uri) {
        super.onSelfieCaptured(uri)
        captureAndPreprocess(
            candidate = FaceAnalysisEvent.FaceCaptureCandidateGenerated(
                bitmaps = ImageUris(uri).produceCapturedImages(),
                faceConstraintValidation = null,
                faceAttributesDescription = null,
            )
        )
        conditionallyUpload()
    }

    override fun updateFaceCounter() {
        super.updateFaceCounter()
        // Each face counter update is also recorded as a face candidate event in the repository.
        selfieScanRepository.addFaceCandidateEvent()
    }

    private inner class FaceAnalysisCollector(
        private val captureHolder: SelfieCandidateCaptureHolder,
        private val autoCaptureJob: Job,
    ) : FlowCollector<FaceAnalysisEvent> {

        override suspend fun emit(value: FaceAnalysisEvent) {
            // Every event is logged to the repository before it is handled, including skipped
            // ones.
            selfieScanRepository.addFrameLogData(value)
            when (value) {
                is FaceAnalysisEvent.AnalysisAbortEvent -> {
                    // The dark silhouette overlay is shown only for constraint or distance aborts
                    // once the first face was within constraints; any abort clears the held
                    // candidate.
                    if (selfieScanRepository.isFirstDetectedFaceWithinConstraints()) {
                        if (value is FaceAnalysisEvent.FaceNotInConstraint || value is FaceAnalysisEvent.WrongDistance) {
                            updateUiState { SelfieScanUiState.ShowSilhouetteDarkOverlay(it) }
                        }
                    }
                    captureHolder.reset()
                }

                is FaceAnalysisEvent.FaceCaptureCandidateGenerated -> {
                    captureHolder.counter = captureHolder.counter + 1
                    // The first candidate in an empty holder is kept; while the repository reports
                    // the first face as not within constraints, this also starts the auto-capture
                    // timeout, shows GetReady, records analytics and marks the first face
                    // detected.
                    if (captureHolder.lastCandidate == null) {
                        captureHolder.updateLastCandidate(value)
                        if (selfieScanRepository.isFirstDetectedFaceWithinConstraints().not()) {
                            startOrRestartAutoCaptureTimeout()
                            updateUiState { SelfieScanUiState.GetReady(it) }
                            Timber.d("first capture")
                            analytics.storeGetReady()
                            selfieScanRepository.markFirstFaceDetected()
                        }
                    } else {
                        // From the second candidate on, the shared auto-capture job is cancelled,
                        // and a better candidate replaces the held one.
                        if (autoCaptureJob.isActive) {
                            autoCaptureJob.cancel()
                        }
                        if (captureHolder.isBetterCandidate(value)) {
                            captureHolder.updateLastCandidate(value)
                            Timber.d("update capture")
                        }
                        // When the holder's timeout is reached, the best held candidate is
                        // processed and the holder reset, so the next candidate starts a new
                        // round.
                        if (captureHolder.isTimeoutReached()) {
                            Timber.d("Get ready timeout reached.")
                            captureHolder.lastCandidate?.let {
                                it.process()
                                captureHolder.reset()
                            }
                        }
                    }
                }

                else -> Timber.d("skip due to $value")
            }
        }

        /**
         * Analysis is paused first so no further frames reach the collector while the candidate is
         * stored and uploaded.
         */
        private suspend fun FaceAnalysisEvent.FaceCaptureCandidateGenerated.process() {
            pauseAnalyzing()
            if (DEBUG) {
                debug(captureHolder)
                return
            }
            autoCaptureTimeoutHandler.cancelAutoCaptureTimers()
            selfieScanRepository.storeCaptureCandidate(this@process)
            prepareForUpload()
            conditionallyUpload()
        }
    }

    private inner class FaceAnalysisCoroutine(private val job: Job) {

        suspend operator fun CoroutineScope.invoke() {
            // A fresh holder for each analysis run, so candidates from an earlier run are never
            // compared with new ones.
            val captureHolder: SelfieCandidateCaptureHolder = SelfieCandidateCaptureHolder()
            faceAnalyzerEvents().collect(
                FaceAnalysisCollector(
                    captureHolder = captureHolder,
                    autoCaptureJob = job
                )
            )
        }
    }

    private inner class FocusStateCollector : FlowCollector<IncodeCameraState> {

        /**
         * Focus is requested on every Initialized emission, not only the first.
         */
        override suspend fun emit(value: IncodeCameraState) {
            if (value is IncodeCameraState.Initialized) {
                requestCenterFocus()
            }
        }

        suspend fun requestCenterFocus() {
            Timber.d("Focus requested")
            // Half the preview size on both axes targets the center of the preview; the call
            // suspends until the focus result is known.
            val focusResult = incodeCamera.focusBlocking(cameraPreviewParams.size / 2F, cameraPreviewParams.size / 2F)
            Timber.d("Focus success: $focusResult")
        }
    }

    override suspend fun CoroutineScope.onCameraReady(enableRetry: () -> Unit) = withContext(coroutineContext) {
        with(CameraInitCoroutine()) { invoke() }
    }

    override suspend fun CoroutineScope.onCollectCameraFocusState() = withContext(coroutineContext) {
        incodeCamera.cameraState.collect(FocusStateCollector())
    }

    override suspend fun CoroutineScope.runAnalysis() = withContext(coroutineContext) {
        with(FaceAnalysisCoroutine(autoCaptureJob)) { invoke() }

    }

    override fun onCleared() {
        // Cancelled before the base cleanup runs.
        autoCaptureJob.cancel()
        super.onCleared()
    }

    override suspend fun onUpload() {
        Timber.d("Starting upload")
        // Images are stored before the UI switches to the upload state and the upload is recorded
        // in analytics.
        selfieScanRepository.storeCapturedImages()
        updateUiState { it.toUploadState() }
        analytics.storeUpload()
    }

    companion object {

        private val DEBUG = Build.isBuildConfigDebug && false

    }
}
