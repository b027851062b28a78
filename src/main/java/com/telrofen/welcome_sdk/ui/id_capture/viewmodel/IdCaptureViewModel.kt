/*
 * Drives the ID-document capture screen. It starts the back camera, reads the analyzer's stream of
 * document events and turns them into UI states: Init, Countdown, Analyzing, ScanTheBack or
 * ScanTheFront, and finally Success or Error. Auto capture runs from startDocumentAnalysis to
 * handleAutoCaptureObtained, which keeps the best candidate in captureResultHolder and then leads
 * to review or startUpload; manual capture reaches the same path through requestManualCapture. The
 * shared flags pauseAnalysis and isManualCapture, read together with the current UI state in
 * shouldPauseFrameProcessing, decide whether frames are processed at all. After each upload,
 * handleUploadResult picks the next side or completes the module, and proceedWithNextSideCapture
 * resets the holder and flags before Init is shown again.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.IncodeCameraConfigurator
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.camera.IncodeCameraState
import com.telrofen.camera.analysis.FrameAnalyzerWrapper
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.commons.utils.Side
import com.telrofen.recogkit.ImageProcessingKit
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.commons.utils.AccessibilityHelper
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.local.LocalEntry
import com.telrofen.welcome_sdk.data.remote.beans.IdImageType
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.results.Status
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import com.telrofen.welcome_sdk.ui.common.StreamingAndRecordingInitializer
import com.telrofen.welcome_sdk.ui.common.tweakCameraSettingsAndAnalyseCapture
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import com.telrofen.welcome_sdk.ui.id_capture.IdAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureFrameLogger
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import com.telrofen.welcome_sdk.ui.id_capture.documentType
import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Starts in Loading with the default capture state. start must be called with the lifecycle before
 * any camera or analysis work begins. cleanup unbinds the camera and cancels viewModelScope, which
 * stops every coroutine launched here.
 */
internal class IdCaptureViewModel(
    private val idCaptureRepository: IdCaptureRepository,
    private val incodeCamera: IncodeCamera<DocumentAnalysisEvent>,
    private val selectedIdType: IdScan.IdType,
    private val streamingAndRecordingInitializer: StreamingAndRecordingInitializer?,
    private val idScan: IdScan,
    private val activityActionsHandler: ActivityActionsHandler? = null,
    private val analytics: IdCaptureAnalytics,
    val captureResultHolder: CaptureResultHolder = CaptureResultHolder(),
    private val dispatcherIo: CoroutineDispatcher = Dispatchers.IO,
    private val frameLogger: IdCaptureFrameLogger,
    private val talkBackUtil: AccessibilityHelper,
    private val idAutoCaptureTimeoutHandler: IdAutoCaptureTimeoutHandler,
    private val countryList: List<LocalEntry>
) : BaseViewModel<CaptureUiState>(
    CaptureUiState.Loading(CaptureUiState.default()),
    idScan,
    activityActionsHandler
) {

    /**
     * This is the camera's own wrapper. Its processing switch is set from onUiStateUpdated, and
     * its onFrameCallback is detached during injection detection and cleared after uploads.
     */
    private val frameAnalyzerWrapper: FrameAnalyzerWrapper<DocumentAnalysisEvent> = incodeCamera.frameAnalyzerWrapper

    /**
     * It is written and read by coroutines on different dispatchers: error handling, auto capture
     * on IO, and the event filter. While it is true, shouldPauseFrameProcessing reports paused
     * whatever the UI state is. A retake in auto mode or proceedWithNextSideCapture clears it.
     */
    @Volatile
    private var pauseAnalysis: Boolean = false

    /**
     * handleError stores this value, and resolveNextActionAndContinueAnalyzing reads it once and
     * clears it. Only a terminal exception makes that call close the screen instead of restarting
     * capture.
     */
    private var lastException: IncodeException? = null

    // Consecutive classifications of a side different from the current document type
    private var classificationCounter = 0

    // Consecutive frames showing the wrong side of the document
    private var wrongSideCounter = 0

    /**
     * The job is kept so that a repeated call cancels the earlier collector. That way at most one
     * active collector can send the first-classification event.
     */
    private var firstClassificationJob: Job? = null

    /**
     * It is set when the camera has no frame analyzer or when the user or the timer switches to
     * manual mode. Only proceedWithNextSideCapture clears it. While it is true, frame processing
     * stays off because of shouldPauseFrameProcessing.
     */
    var isManualCapture = false
        private set

    /**
     * Holds the side seen in the current run of mismatching classifications. A different
     * mismatching type replaces it and resets classificationCounter, so three consecutive equal
     * votes are needed before a switch.
     */
    private var candidateDocumentType: DocumentType? = null

    /**
     * Picks the starting side. A passport scan starts at PASSPORT. FRONT_ID is chosen when US
     * smart capture is off and the scan step is BOTH or FRONT. Every other case starts at BACK_ID;
     * for example, smart capture on with step BOTH starts at the back. The value changes later
     * through classification, scanFrontSide, scanBackSide and barcode upload.
     */
    var documentType: DocumentType = when {
        selectedIdType == IdScan.IdType.PASSPORT -> DocumentType.PASSPORT
        !idCaptureRepository.isUsSmartCaptureEnabled() && (idScan.scanStep == IdScan.ScanStep.BOTH || idScan.scanStep == IdScan.ScanStep.FRONT) -> DocumentType.FRONT_ID
        else -> DocumentType.BACK_ID
    }
        private set

    /**
     * Both flags are read from the repository once, at construction time.
     */
    val configs = CaptureUIConfigs(
        idCaptureRepository.showCloseButton(),
        idCaptureRepository.isAgeAssuranceUXEnabled,
    )

    /**
     * Only IncodeException reaches handleError. Any other throwable that arrives at this handler
     * produces no UI change.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        if (throwable is IncodeException) {
            handleError(throwable)
        }
    }

    /**
     * Rebuilds the frame spec for the current documentType but keeps the previous orientation, so
     * a vertical frame stays vertical when moving to the next side. The resulting Init update also
     * turns frame processing back on through onUiStateUpdated, unless a pause, manual mode or a
     * dialog still applies.
     */
    private fun showInitialCaptureState() {
        viewModelScope.launch(dispatcherIo + exceptionHandler) {
            updateUiState {
                CaptureUiState.Init(it, CaptureUiState.CaptureFrameSpec.from(documentType, it.captureFrameSpec.vertical))
            }
        }
    }

    /**
     * Suspends until the camera first reports an Initialized state, so it can be called right
     * after startCamera. Nothing happens when no initializer was supplied.
     */
    private fun startStreamingAndRecording() {
        viewModelScope.launch(dispatcherIo) {
            streamingAndRecordingInitializer?.optionallyStartStreamingOrRecording(
                incodeCamera,
                incodeCamera.cameraState.filterIsInstance<IncodeCameraState.Initialized>().first(),
                idScan.isStreamAudioEnabled,
            )
        }
    }

    /**
     * The events come through documentAnalyzerEvents, so the first event is dropped and frames are
     * skipped while processing is paused. The analytics call therefore reports the first
     * IdTypeExtracted seen during active analysis, tagged with the documentType at that moment.
     */
    private fun sendAnalyticsEventForFirstClassification() {
        firstClassificationJob?.cancel()
        firstClassificationJob = viewModelScope.launch(dispatcherIo) {
            documentAnalyzerEvents()
                .filterIsInstance<DocumentAnalysisEvent.IdTypeExtracted>()
                .take(1)
                .collect { analytics.sendFirstClassification(documentType) }
        }
    }

    /**
     * The preview is shown and analysis paused before anything else is decided. A terminal error
     * is stored as the module result. A device-environment error ends the module at once: the
     * error state is shown only in non-UI mode, then the module completes and the screen closes.
     * Any other error shows the Error state and leaves lastException for
     * resolveNextActionAndContinueAnalyzing.
     */
    private fun handleError(e: IncodeException) {
        this.lastException = e
        unhideCameraPreview()
        pauseAnalyzing()
        if (e.isTerminal)
            idCaptureRepository.setModuleCompleteResult(e)

        if (e.isDeviceEnvironmentException) {
            if (isNonUiMode()) {
                showError(e)
            }

            idCaptureRepository.completeModule()
            optionallyCloseScreen()
            return
        }

        showError(e)
    }

    private fun showError(e: IncodeException) {
        viewModelScope.launch {
            updateUiState { CaptureUiState.Error(it, e) }
        }
    }

    /**
     * Once the scope is cancelled, later launch calls on viewModelScope do no work, so this has to
     * be the final call.
     */
    fun cleanup() {
        incodeCamera.unbindAll()
        viewModelScope.cancel()
    }

    fun handleContinueClick() {
        idCaptureRepository.completeModule()
        optionallyCloseScreen()
    }

    /**
     * Analytics sees every event first, including those that fall to the else branch and trigger
     * no action.
     */
    fun onEvent(idCaptureUiEvent: IdCaptureUiEvent) {
        analytics.handleCaptureUiEvent(idCaptureUiEvent)
        when (idCaptureUiEvent) {
            IdCaptureUiEvent.HelpClicked -> showHelpDialog()
            IdCaptureUiEvent.HelpCloseClicked -> hideHelpDialog()
            IdCaptureUiEvent.HelpScanClicked -> resumeScanFromHelp()
            IdCaptureUiEvent.HelpManualScanClicked -> switchToManualCapture()
            IdCaptureUiEvent.ManualCaptureClicked -> requestManualCapture()
            IdCaptureUiEvent.ContinueClicked -> handleContinueClick()
            IdCaptureUiEvent.RetakeScanClicked -> handleRetakeScanClick()
            IdCaptureUiEvent.ScanTheBackClicked -> scanBackSide()
            IdCaptureUiEvent.ScanTheFrontClicked -> scanFrontSide()
            IdCaptureUiEvent.RetryClicked -> retryUpload()
            IdCaptureUiEvent.CloseClicked -> closeModule()
            IdCaptureUiEvent.ReviewPhotoContinueClicked -> handleReviewPhotoContinue()
            else -> Unit
        }
    }

    override fun onPause() {
        super.onPause()
        // Auto-capture timers follow the lifecycle, so time spent in the background does not count
        // toward the capture timeout.
        idAutoCaptureTimeoutHandler.pauseTimersIfActive()
    }

    override fun onResume() {
        super.onResume()
        idAutoCaptureTimeoutHandler.resumeTimersIfActive()
    }

    /**
     * This only sets the flag. The analyzer-event filter sees the change at once, but the
     * wrapper's processing switch changes only on the next UI state update through
     * onUiStateUpdated.
     */
    fun pauseAnalyzing() {
        pauseAnalysis = true
        idAutoCaptureTimeoutHandler.pauseTimersIfActive()
    }

    /**
     * Timers resume first. A terminal lastException then closes the screen; no error or a
     * non-terminal one restarts capture for the current documentType.
     */
    fun resolveNextActionAndContinueAnalyzing() {
        idAutoCaptureTimeoutHandler.resumeTimersIfActive()
        viewModelScope.launch {
            val exception = lastException
            lastException = null
            if (exception != null && exception.isTerminal) {
                optionallyCloseScreen()
            } else {
                proceedWithNextSideCapture()
            }
        }
    }

    /**
     * In test mode with dummy results, a dummy result is published after two seconds and the
     * screen closes without starting the camera. Otherwise the back camera starts with ID-capture
     * resolution selectors. When it has no frame analyzer, the screen falls back to manual
     * capture, and neither analysis nor streaming starts.
     */
    override fun start(lifecycle: Lifecycle) {
        super.start(lifecycle)
        Timber.d("Current documentType: $documentType")
        if (idCaptureRepository.shouldPublishDummyResultInTestMode()) {
            viewModelScope.launch {
                delay(2_000L)
                idCaptureRepository.publishDummyResult()
                optionallyCloseScreen()
            }
            return
        }

        showInitialCaptureState()
        incodeCamera.startCamera(
            IncodeCamera.Config(
                IncodeCameraSelector(IncodeCameraSelector.Facing.BACK),
                IncodeCameraConfigurator.idCapturePreviewResolutionSelector(),
                IncodeCameraConfigurator.idCaptureAnalysisResolutionSelector()
            )
        )

        if (incodeCamera.frameAnalyzerWrapper.frameAnalyzer == null) {
            isManualCapture = true
            return
        }

        startDocumentAnalysis()
        startStreamingAndRecording()
    }

    /**
     * Injection detection runs in parallel. Capture candidates are ignored until it finishes, but
     * IdTypeExtracted events are handled from the beginning. Collection starts only after the 1.5
     * s delay. isFirstEvent sits outside the coroutine and is captured by the collector, so only
     * the first collected event starts the auto-capture timer and the first-classification
     * analytics.
     */
    private fun startDocumentAnalysis() {
        var isFirstEvent = true
        viewModelScope.launch(dispatcherIo) {
            // A plain local variable shared by two child coroutines. The collector checks it for
            // each candidate, so candidates that arrive before detection completes are skipped,
            // not queued.
            var injectionDetectionDone = false
            launch {
                performInjectionDetection()
                injectionDetectionDone = true
            }
            // Give the camera some time to settle before processing events
            delay(1500L)
            launch {
                documentAnalyzerEvents().collect { event ->
                    if (isFirstEvent) {
                        isFirstEvent = false
                        startOrRestartAutoCaptureExpirationTimer()
                        sendAnalyticsEventForFirstClassification()
                    }
                    when (event) {
                        is DocumentAnalysisEvent.IdTypeExtracted -> handleIdTypeExtractedEvent(event)
                        is DocumentAnalysisEvent.CaptureCandidateGenerated -> if (injectionDetectionDone) handleAutoCaptureObtained(event)
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * For manual captures, the analyzer runs on the captured bitmap before upload, so captureInfo
     * and finalEvent exist for the frame log. Both the original bitmap and the processed one from
     * getCaptureRequired(true) are uploaded. The progress animation runs until the upload Deferred
     * completes. An IncodeException thrown by the upload goes to handleError through
     * exceptionHandler, and the remaining steps are skipped.
     */
    fun startUpload() {
        viewModelScope.launch(exceptionHandler + dispatcherIo) {
            val capture = captureResultHolder.getCaptureRequired()
            if (captureResultHolder.isManualCapture()) {
                captureResultHolder.manualCaptureResult = frameAnalyzerWrapper.frameAnalyzer?.processBitmap(capture)
            }
            val holder = captureResultHolder
            val originalCapture = holder.getCaptureRequired()
            val requiredCapture = holder.getCaptureRequired(true)
            val showAsPreviewImage = holder.isManualCaptureAndCandidateNotDetected()
            val isVertical = holder.autoCaptureResult?.captureInfo?.isVertical == true
            showAnalyzingState(showAsPreviewImage, requiredCapture.asImageBitmap(), isVertical)
            // Both values must be present by this point; requireNotNull throws if the holder lacks
            // either one.
            frameLogger.addFrameLogAndSendConditionally(
                documentType,
                requireNotNull(holder.captureInfo()),
                requireNotNull(holder.finalEvent()),
                true
            )
            val uploadResult = async(dispatcherIo) {
                idCaptureRepository.uploadCapture(documentType, originalCapture, requiredCapture)
            }
            simulateAnalyzingAnimationProgress(uploadResult)
            handleUploadResult(uploadResult.await())
            unhideCameraPreview()
            idAutoCaptureTimeoutHandler.cancelAutoCaptureTimers()
        }
    }

    /**
     * Timers are cancelled first so the expiry callback cannot fire again. Analytics are recorded
     * only on the first switch while isManualCapture is false, but the ManualCapture state is
     * shown on every call. The idType sent is PASSPORT only for passport documents and ID for
     * every other type.
     */
    fun switchToManualCapture() {
        idAutoCaptureTimeoutHandler.cancelAutoCaptureTimers()
        viewModelScope.launch {
            if (!isManualCapture) {
                isManualCapture = true
                val eventValue = if (documentType == DocumentType.BACK_ID) {
                    Event.SWITCH_TO_MANUAL_CAPTURE_BACK_ID.value
                } else {
                    Event.SWITCH_TO_MANUAL_CAPTURE_FRONT_ID.value
                }
                analytics.storeEventValue(eventValue)
                val idType = if (documentType == DocumentType.PASSPORT) IdScan.IdType.PASSPORT else IdScan.IdType.ID
                analytics.sendSwitchToManualEvent(documentType, idScan.idCategory, idType)
            }

            updateUiStateToManualCapture()
        }
    }

    /**
     * Runs after each state change. Processing is enabled only when shouldPauseFrameProcessing is
     * false: no pause, auto mode, a visible preview, no bottom button, no help dialog and no
     * loader.
     */
    override fun onUiStateUpdated(oldState: CaptureUiState, newState: CaptureUiState) {
        val captureItRequired = false == shouldPauseFrameProcessing()

        frameAnalyzerWrapper.setProcessingEnabled(captureItRequired)
        analytics.trackUIStateUpdateIfNeeded(oldState, newState)
    }

    /**
     * Branches in this order. ScanTheBack follows when a two-sided, non-skipped result arrives for
     * a non-back side in a BOTH-step flow with smart capture off. ScanTheBack also follows when a
     * FRONT_ID capture reports the back side. Without smart capture, the result is Success. With
     * smart capture, a back followed by a forced front gives ScanTheFront, and everything else
     * gives Success. Example: FRONT_ID, step BOTH, smart capture off, two-sided result →
     * ScanTheBack; the later BACK_ID upload → Success.
     */
    private fun handleUploadResult(result: IdScanResult, side: Side? = null) {
        Timber.d("Updating state on successful upload for documentType: $documentType")
        frameAnalyzerWrapper.onFrameCallback = null
        analytics.sendUploadComplete(documentType)

        if (!result.actualIdType.isSingleSided && !result.skipBackIdCapture && documentType != DocumentType.BACK_ID &&
            idScan.scanStep == IdScan.ScanStep.BOTH && side != Side.BACK && !idCaptureRepository.isUsSmartCaptureEnabled()
        ) {
            updateUiState { CaptureUiState.ScanTheBack(it) }
            return
        }
        if (documentType == DocumentType.FRONT_ID && side == Side.BACK) {
            updateUiState { CaptureUiState.ScanTheBack(it) }
            return
        }
        if (!idCaptureRepository.isUsSmartCaptureEnabled()) {
            idCaptureRepository.setModuleCompleteResult()
            updateUiState { CaptureUiState.Success(it) }
            return
        }
        if (documentType == DocumentType.BACK_ID && idCaptureRepository.isForceFrontIdCapture) {
            updateUiState { CaptureUiState.ScanTheFront(it) }
            return
        }
        idCaptureRepository.setModuleCompleteResult()
        updateUiState { CaptureUiState.Success(it) }
    }

    /**
     * Null or empty barcodes are ignored, and so is any barcode while the front side is being
     * captured. Otherwise analysis and timers stop, the loader shows, the barcode is uploaded with
     * the same progress animation, and the flow moves to ScanTheFront or Success.
     */
    private fun handleBarcodeRead(barcode: String?) {
        if (barcode.isNullOrEmpty()) return

        if (documentType == DocumentType.FRONT_ID) {
            return
        }

        pauseAnalyzing()
        idAutoCaptureTimeoutHandler.cancelAutoCaptureTimers()
        viewModelScope.launch(exceptionHandler + dispatcherIo) {
            updateUiState { it.copy(showLoader = true) }
            val uploadResult = async(dispatcherIo) { idCaptureRepository.uploadBarcode(barcode) }
            simulateAnalyzingAnimationProgress(uploadResult)
            uploadResult.await()
            updateStateOnBarcodeUploadSuccess()
            unhideCameraPreview()
        }
    }

    /**
     * The holder is cleared first so that new candidates pass the event filter again. In auto mode
     * the pause is lifted, Init returns with the current frame spec and the expiration timer
     * restarts. In manual mode the screen goes back to ManualCapture.
     */
    fun handleRetakeScanClick() {
        viewModelScope.launch {
            captureResultHolder.clear()
            if (!isManualCapture) {
                pauseAnalysis = false
                updateUiState { CaptureUiState.Init(it, it.captureFrameSpec) }
                startOrRestartAutoCaptureExpirationTimer()
            } else {
                updateUiStateToManualCapture()
            }
        }
    }

    fun handleReviewPhotoContinue() {
        startUpload()
    }

    /**
     * Both checks are evaluated before the result is combined, so counters update on every event
     * even when the warning fires.
     */
    private fun handleIdTypeExtractedEvent(extracted: DocumentAnalysisEvent.IdTypeExtracted): Boolean {
        Timber.d("IdTypeExtracted event - idType:${extracted.idType}, side: ${extracted.side}")

        val wrongSideWarned = isCandidateValid(extracted.documentType)
        val documentTypeSwitched = isWrongSideDetected(extracted.documentType)

        return wrongSideWarned || documentTypeSwitched
    }

    /**
     * Counts consecutive frames for which isBackShownAsFront holds, and any other frame resets the
     * count. On the third such frame it shows the wrong-side error for the expected side, resets
     * the count and returns true. For example, wrong, wrong, right, wrong leaves the count at 1.
     */
    private fun isCandidateValid(type: DocumentType): Boolean {
        if (isBackShownAsFront(type)) {
            wrongSideCounter++
        } else {
            wrongSideCounter = 0
        }

        if (wrongSideCounter == 3) {
            Timber.d("Warn about wrong side, it should be ${documentType.name}")
            updateUiState {
                if (documentType == DocumentType.FRONT_ID) {
                    CaptureUiState.ErrorWrongIdSideFront(it)
                } else {
                    CaptureUiState.ErrorWrongIdSideBack(it)
                }
            }
            wrongSideCounter = 0
            return true
        }

        return false
    }

    /**
     * Only while the expected side is FRONT_ID or PASSPORT can classification change it, and only
     * to one of those two. Three consecutive votes for the same other type are needed. Expecting
     * FRONT_ID, the sequence PASSPORT, PASSPORT, PASSPORT switches to PASSPORT and redraws Init. A
     * matching vote resets the count but keeps the candidate, and BACK_ID or NONE also reset the
     * count.
     */
    private fun isWrongSideDetected(type: DocumentType): Boolean {
        when (documentType) {
            DocumentType.FRONT_ID, DocumentType.PASSPORT -> Unit
            else -> return false
        }

        return when (type) {
            DocumentType.FRONT_ID, DocumentType.PASSPORT -> {
                if (documentType == type) {
                    classificationCounter = 0
                } else {
                    if (candidateDocumentType != type) {
                        candidateDocumentType = type
                        classificationCounter = 0
                    }
                    if (++classificationCounter >= 3) {
                        documentType = type
                        updateUiState {
                            CaptureUiState.Init(it, CaptureUiState.CaptureFrameSpec.from(type, it.captureFrameSpec.vertical))
                        }
                        return true
                    }
                }
                false
            }
            else -> {
                classificationCounter = 0
                false
            }
        }
    }

    /**
     * Each direction is checked only when its idScan flag is enabled. NONE never counts as wrong
     * here.
     */
    private fun isBackShownAsFront(type: DocumentType): Boolean {
        val isBackShownAsFront = idScan.isEnabledBackShownAsFrontCheck && documentType == DocumentType.FRONT_ID && type == DocumentType.BACK_ID
        val isFrontShownAsBack = idScan.isEnabledFrontShownAsBackCheck && documentType == DocumentType.BACK_ID && type == DocumentType.FRONT_ID

        return isBackShownAsFront || isFrontShownAsBack
    }

    /**
     * Works like isBackShownAsFront, except that NONE also counts as the wrong side, so an
     * unclassified candidate is rejected whenever the matching check is enabled. With both checks
     * disabled, every candidate is accepted.
     */
    private fun isCandidateSideAccepted(type: DocumentType): Boolean {
        val isBackShownAsFront = idScan.isEnabledBackShownAsFrontCheck && documentType == DocumentType.FRONT_ID &&
            (type == DocumentType.BACK_ID || type == DocumentType.NONE)
        val isFrontShownAsBack = idScan.isEnabledFrontShownAsBackCheck && documentType == DocumentType.BACK_ID &&
            (type == DocumentType.FRONT_ID || type == DocumentType.NONE)

        return !isBackShownAsFront && !isFrontShownAsBack
    }

    /**
     * Events pass only while the holder has no auto-capture result and processing is not paused.
     * Once a candidate is stored, the filtered flow goes silent until the holder is cleared.
     */
    private suspend fun shouldProcessAnalyzerEvents(): Boolean = captureResultHolder.containsAutoCaptureResult().not() && shouldPauseFrameProcessing().not()

    /**
     * Reads the current state at call time. Any one of the pause flag, manual mode, a bottom
     * button, the help dialog, a hidden preview or the loader keeps processing off.
     */
    private fun shouldPauseFrameProcessing(): Boolean {
        val value = state.value
        if (pauseAnalysis) return true
        if (value.bottomButton == null && !value.showHelpDialog && value.showCameraPreview && !value.showLoader && !isManualCapture) {
            return false
        }
        return true
    }

    private fun showHelpDialog() {
        idAutoCaptureTimeoutHandler.pauseTimersIfActive()
        viewModelScope.launch {
            updateUiState { it.copy(showHelpDialog = true) }
        }
    }

    private fun hideHelpDialog() {
        idAutoCaptureTimeoutHandler.resumeTimersIfActive()
        viewModelScope.launch {
            updateUiState { it.copy(showHelpDialog = false) }
        }
    }

    /**
     * Shows the processed bitmap. The holder's manual flag lets the review screen tell manual
     * captures from auto captures.
     */
    fun showReviewPhoto() {
        viewModelScope.launch {
            val holder = captureResultHolder
            val requiredImage = holder.getCaptureRequired(true).asImageBitmap()
            updateUiState { CaptureUiState.ReviewPhoto(it, requiredImage, holder.isManualCapture()) }
        }
    }

    /**
     * When no handler or no quit callback is set, this does nothing.
     */
    private fun closeModule() = activityActionsHandler?.moduleQuitAttempt?.invoke()

    private fun scanFrontSide() {
        viewModelScope.launch {
            documentType = DocumentType.FRONT_ID
            proceedWithNextSideCapture()
        }
    }

    /**
     * The FlipId state stays visible for three seconds before capture restarts for the back.
     */
    private fun scanBackSide() {
        viewModelScope.launch {
            documentType = DocumentType.BACK_ID
            updateUiState { CaptureUiState.FlipId(it) }
            delay(3000L)
            proceedWithNextSideCapture()
        }
    }

    private fun retryUpload() {
        startUpload()
    }

    private fun resumeScanFromHelp() {
        hideHelpDialog()
    }

    /**
     * The loader is shown at once. The coroutine waits for the next single frame, stores it as the
     * manual capture, then runs the analyzer on it so review and upload have an analysis result.
     * That result is null when the camera has no analyzer.
     */
    private fun requestManualCapture() {
        updateUiState { it.copy(showLoader = true) }
        Timber.d("Manual capture requested for documentType: $documentType")
        viewModelScope.launch(exceptionHandler) {
            val requiredCapture = frameAnalyzerWrapper.singleNextCapture()
            captureResultHolder.updateManualCapture(requiredCapture)
            Timber.d("Manual capture obtained for documentType: $documentType")
            updateUiState { it.copy(showLoader = false) }
            captureResultHolder.manualCaptureResult = frameAnalyzerWrapper.frameAnalyzer?.processBitmap(requiredCapture)
            proceedOnFinalCaptureTaken(true)
        }
    }

    /**
     * The review screen appears when the manual retake flag is set for a manual capture, or
     * whenever the auto retake flag is set, because && binds before ||. Otherwise the upload
     * starts automatically, except in non-UI mode.
     */
    private fun proceedOnFinalCaptureTaken(extracted: Boolean = false) {
        if (extracted && idScan.isShowRetakeScreenForManualCapture || idScan.isShowRetakeScreenForAutoCapture) {
            showReviewPhoto()
            return
        }
        if (!isNonUiMode()) {
            startUpload()
        }
    }

    /**
     * The handler watches the filtered analyzer events and calls switchToManualCapture when the
     * timer expires. Each call starts the timer again.
     */
    private fun startOrRestartAutoCaptureExpirationTimer() {
        idAutoCaptureTimeoutHandler.startAutoCaptureExpirationTimer(documentAnalyzerEvents(), viewModelScope) {
            switchToManualCapture()
        }
    }

    private fun updateUiStateToManualCapture() = updateUiState {
        CaptureUiState.ManualCapture(it)
    }

    /**
     * Mirrors handleUploadResult for barcodes. A forced front capture moves to FRONT_ID with
     * ScanTheFront; otherwise the module completes with Success.
     */
    private fun updateStateOnBarcodeUploadSuccess() {
        Timber.d("Updating state on successful barcode upload")
        frameAnalyzerWrapper.onFrameCallback = null
        analytics.sendUploadComplete(documentType)
        if (idCaptureRepository.isForceFrontIdCapture) {
            documentType = DocumentType.FRONT_ID
            updateUiState { CaptureUiState.ScanTheFront(it) }
            return
        }
        idCaptureRepository.setModuleCompleteResult()
        updateUiState { CaptureUiState.Success(it) }
    }

    private fun hideCameraPreview() {
        incodeCamera.hide()
    }

    private fun unhideCameraPreview() {
        incodeCamera.show()
    }

    private fun showAnalyzingState(showAsPreviewImage: Boolean, image: ImageBitmap, isVertical: Boolean?) {
        Timber.d("showAnalyzingState called for -> showAsPreviewImage: $showAsPreviewImage, isVertical: $isVertical")
        updateUiState { CaptureUiState.Analyzing(it, image, showAsPreviewImage) }
    }

    // Advances the progress bar while the upload is still running; slows down past 60%
    private suspend fun simulateAnalyzingAnimationProgress(upload: Deferred<IdScanResult>) {
        // Progress rises by 0.05 every 300 ms up to about 0.6, which takes roughly 12 steps or 3.6
        // s. After that the delay grows: 0.65 waits 2300 ms and 1.0 waits 3000 ms. Progress is
        // capped at 1 and holds there until the upload finishes, then 1 is shown for 300 ms.
        var progress = 0f
        while (upload.isActive) {
            progress += 0.05f
            if (progress > 1f) {
                progress = 1f
            }
            updateUiState { it.copy(analyzingProgress = progress) }
            if (progress > 0.6f) {
                delay((progress * 2000f).toLong() + 1000L)
            } else {
                delay(300L)
            }
        }
        updateUiState { it.copy(analyzingProgress = 1f) }
        delay(300L)
    }

    /**
     * A rejected candidate leaves analysis running. An accepted one pauses analysis, is stored,
     * resets the wrong-side count, may switch documentType, and aligns the frame orientation
     * without waiting. During the countdown (3, 2, 1 at 500 ms each) plus 200 ms, a separate
     * collector reads the raw camera events and offers same-type candidates to the holder. The raw
     * stream is used because the filtered one is paused. Cancel and join finish that collector
     * before the final result is read.
     */
    private suspend fun handleAutoCaptureObtained(candidate: DocumentAnalysisEvent.CaptureCandidateGenerated) {
        Timber.d("Score check -> initial capture obtained, document candidate: $candidate")
        if (!isCandidateSideAccepted(candidate.captureInfo.documentType)) {
            return
        }
        pauseAnalyzing()
        captureResultHolder.updateAutoCaptureResultConditionally(candidate)
        wrongSideCounter = 0
        isWrongSideDetected(candidate.captureInfo.documentType)
        switchOrientationIfNeeded(candidate.captureInfo.isVertical == true, false)

        Timber.d("Score check -> look for better captures")
        val betterCaptureJob = viewModelScope.launch(dispatcherIo) {
            incodeCamera.analysisEvents
                .filterIsInstance<DocumentAnalysisEvent.CaptureCandidateGenerated>()
                .filter { it.captureInfo.documentType == candidate.captureInfo.documentType }
                .conflate()
                .collect { captureResultHolder.updateAutoCaptureResultConditionally(it) }
        }
        for (countdown in 3 downTo 1) {
            updateUiState { CaptureUiState.Countdown(it, countdown) }
            delay(500L)
        }
        updateUiState { CaptureUiState.CaptureTaken(it) }
        delay(200L)
        betterCaptureJob.cancel()
        betterCaptureJob.join()

        Timber.d("Score check -> final stage, obtained score: ${captureResultHolder.getAutoCaptureResult()}")
        proceedOnFinalCaptureTaken()
    }

    // Checks whether the camera reacts to zoom and exposure changes as a real camera would
    private suspend fun performInjectionDetection() {
        // Skipped unless the repository enables the test. The frame callback is detached for the
        // duration and restored at the end, so frames taken with tweaked settings do not reach
        // normal handling.
        if (!idCaptureRepository.isIdealEnvironmentTestEnabled()) {
            return
        }
        val onFrameCallback = frameAnalyzerWrapper.onFrameCallback
        frameAnalyzerWrapper.onFrameCallback = null

        try {
            // The analyzer runs on the zoomed frame, which may be sent, and the zoom is reset
            // afterwards. Any exception, or missing zoom support, marks the zoom test UNCLEAR.
            if (incodeCamera.isZoomSupported()) {
                incodeCamera.tweakCameraSettingsAndAnalyseCapture(
                    { camera -> camera.setMaxZoom() },
                    { bitmap: Bitmap ->
                        val event = frameAnalyzerWrapper.frameAnalyzer!!.processBitmap(bitmap)
                        val imageType = if (documentType == DocumentType.BACK_ID) IdImageType.BACK_ID else IdImageType.FRONT_ID
                        idCaptureRepository.sendZoomedFrameIfNeeded(imageType, bitmap)
                        if (isZoomTestSuccessful(event)) {
                            idCaptureRepository.metadataBuilder.zoomTestStatus = Status.PASS
                        } else {
                            idCaptureRepository.metadataBuilder.zoomTestStatus = Status.FAIL
                        }
                    },
                    { camera -> camera.resetZoom() },
                    750L
                )
            } else {
                idCaptureRepository.metadataBuilder.zoomTestStatus = Status.UNCLEAR
            }
        } catch (e: Exception) {
            Timber.d(null as Throwable?, "Error while trying to analyze the environment.")
            idCaptureRepository.metadataBuilder.zoomTestStatus = Status.UNCLEAR
        }

        try {
            // The exposure test runs only when zoom did not PASS. It compares center brightness at
            // maximum and minimum exposure compensation, and the original index is restored after
            // the second capture. A ratio below 1.4 fails: 70/60 ≈ 1.17 fails and 90/50 = 1.8
            // passes. A dark level of 0 gives an infinite or NaN ratio, which is not below 1.4, so
            // the test counts as PASS.
            if (idCaptureRepository.metadataBuilder.zoomTestStatus != Status.PASS) {
                if (!incodeCamera.isExposureCompensationSupported()) {
                    idCaptureRepository.metadataBuilder.exposureTestStatus = Status.UNCLEAR
                } else {
                    val exposureIndex = incodeCamera.exposureCompensationIndex
                    val brightLevel = incodeCamera.tweakCameraSettingsAndAnalyseCapture(
                        { camera -> camera.setMaxExposureCompensation() },
                        { bitmap: Bitmap -> getCenterBrightnessLevel(bitmap) },
                        delayMillis = 1000L
                    )
                    val darkLevel = incodeCamera.tweakCameraSettingsAndAnalyseCapture(
                        { camera -> camera.setMinExposureCompensation() },
                        { bitmap: Bitmap -> getCenterBrightnessLevel(bitmap) },
                        { camera -> camera.setExposureCompensationIndex(exposureIndex) },
                        1000L
                    )
                    if (brightLevel / darkLevel < 1.4f) {
                        idCaptureRepository.metadataBuilder.exposureTestStatus = Status.FAIL
                    } else {
                        idCaptureRepository.metadataBuilder.exposureTestStatus = Status.PASS
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d(null as Throwable?, "Error while trying to analyze the environment (2).")
            idCaptureRepository.metadataBuilder.exposureTestStatus = Status.UNCLEAR
        }

        frameAnalyzerWrapper.onFrameCallback = onFrameCallback
    }

    /**
     * The reference is the manual result if there is one, otherwise the auto result. In auto mode
     * the test passes when the zoomed frame is not classified. In manual mode it fails only when
     * both the zoomed frame and the reference are classified.
     */
    private fun isZoomTestSuccessful(event: DocumentAnalysisEvent): Boolean {
        val isZoomedFrameClassified = event.isClassified
        val referenceEvent: DocumentAnalysisEvent? = captureResultHolder.manualCaptureResult ?: captureResultHolder.autoCaptureResult
        val isReferenceClassified = referenceEvent?.isClassified == true
        Timber.d("CDFINZC $isZoomedFrameClassified CDFIRC $isReferenceClassified.")
        return if (captureResultHolder.isManualCapture()) {
            !(isZoomedFrameClassified && isReferenceClassified)
        } else {
            !isZoomedFrameClassified
        }
    }

    private fun getCenterBrightnessLevel(bitmap: Bitmap): Float = ImageProcessingKit.getCenterBrightnessLevel(bitmap)

    /**
     * A redraw happens only when the orientation differs from the current frame spec. Init is
     * rebuilt for the current documentType, and the optional 1.5 s wait gives the new frame time
     * to settle.
     */
    private suspend fun switchOrientationIfNeeded(isVertical: Boolean, waitAfterSwitch: Boolean = true) {
        Timber.d("Orientation event $isVertical")
        if (state.value.captureFrameSpec.vertical != isVertical) {
            Timber.d("Switching orientation $isVertical")
            updateUiState {
                CaptureUiState.Init(it, CaptureUiState.CaptureFrameSpec.from(documentType, isVertical))
            }
            if (waitAfterSwitch) {
                delay(1500L)
            }
        }
    }

    /**
     * The holder is cleared before pauseAnalysis is lifted, so resumed events are not filtered out
     * by the previous side's result. The pause is lifted before the initial state is shown, since
     * that state's update is what turns frame processing back on.
     */
    private suspend fun proceedWithNextSideCapture() {
        isManualCapture = false
        captureResultHolder.clear()
        pauseAnalysis = false
        showInitialCaptureState()
    }

    /**
     * Drops the first event each collector receives, then keeps only the events that
     * shouldProcessAnalyzerEvents allows. That check runs for each event at the moment it arrives.
     */
    private fun documentAnalyzerEvents(): Flow<DocumentAnalysisEvent> =
        incodeCamera.analysisEvents
            .drop(1)
            .filter { shouldProcessAnalyzerEvents() }

    companion object
}
