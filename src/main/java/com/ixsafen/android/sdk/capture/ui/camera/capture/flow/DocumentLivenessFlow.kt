/*
 * Drives a document liveness capture as a sequence of steps built by DocumentLivenessFlowFactory.
 * A start image is taken, then video is recorded while the torch is switched on and off. Recording
 * then stops, an end image is taken unless the document is a passport, and the files are uploaded.
 * The class receives every step callback and the upload service's results, and it advances with
 * BaseFlow's showNext on user actions, on captured media, or on Rx timers delivered on the main
 * thread. One lazily created session id names all three files and is cleared, with cleanup of the
 * prefixed files, when the info screen is shown or on destroy.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.Manifest
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureCheckFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ProgressStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ResultStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessResponse
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.FileUploadListener
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper
import com.ixsafen.android.sdk.capture.upload.ErrorType
import com.ixsafen.android.sdk.capture.utils.rxDispose
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import rxscheduling.RxSchedulers
import uischeduling.UiSchedulers
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Implements six listener interfaces, so the step fragments and the upload service all call back
 * into this one object. Most callbacks check currentFlowStep.stepTag to decide what a generic
 * event means at that point.
 */
internal class DocumentLivenessFlow(
    captureFlow: CaptureFlow,
    private val dataBundle: CaptureStepDataBundle,
    private val livenessService: DocumentLivenessService,
    onFlowEndAction: (resultCode: Int, data: Intent?) -> Unit
) : BaseFlow(captureFlow = captureFlow, onFlowEndAction = onFlowEndAction),
    CaptureInfoStepActionListener,
    CaptureStepActionListener,
    InfoStepActionListener,
    ResultStepActionListener,
    ProgressStepActionListener,
    FileUploadListener {

    override val requiredPermissions = listOf(Manifest.permission.CAMERA)

    /**
     * Returns the name set just before each captureImage or startVideoCapture call. If no name has
     * been set yet, it shows an error message whose action finishes the activity, and it returns
     * an empty string.
     */
    override val captureFilename: String
        get() = currentCaptureFilename ?: run {
            captureFlow.showMessage(
                titleRes = R.string.ixsafen_generic_error_title,
                messageRes = R.string.ixsafen_video_confirmation_error_media_player,
                action = { captureFlow.finishActivity() }
            )
            ""
        }

    override val flowSteps: List<FlowStep>
        get() = documentLivenessFlowFactory.flowSteps

    /**
     * Two of these tags are also among the three that onResume accepts without restarting the
     * flow.
     */
    override val backStopStepTags: ArrayList<String>
        get() = arrayListOf(
            "FLOW_INFO_SCREEN_TAG",
            "VIDEO_CAPTURED_CONFIRMATION_TAG"
        )

    /**
     * Not set at declaration: init assigns it, and onMetaDataEnriched replaces it with a factory
     * built from the enriched bundle.
     */
    private var documentLivenessFlowFactory: DocumentLivenessFlowFactory

    private var currentCaptureFilename: String? = null
    private var delayedNextStepDisposable: Disposable? = null
    private var delayedTorchToggleDisposable: Disposable? = null
    private var delayedVideoStopDisposable: Disposable? = null
    private var captureSessionId: String? = null

    init {
        SdkController.getInstance().getSdkComponent().inject(this)
        // Registering here routes upload results to onFilesUploaded, onFileUploadFailed and
        // onFilesNotFound.
        livenessService.fileUploadListener = this
        // getVideoMediaURI calls getCaptureSessionId, which creates the session id here if none
        // exists, so the factory's video URI and the later file names share that id.
        documentLivenessFlowFactory = DocumentLivenessFlowFactory(
            dataBundle = dataBundle,
            recordedVideoURI = getVideoMediaURI(),
            captureInfoStepActionListener = this,
            captureStepActionListener = this,
            infoStepActionListener = this,
            captureFlow = captureFlow,
            resultStepActionListener = this,
            progressStepActionListener = this
        )
    }

    override fun onBackPressed() {
        // Cancels all pending timers so that a delayed showNext, video stop or torch toggle cannot
        // fire after leaving the flow.
        rxDispose(delayedNextStepDisposable, delayedVideoStopDisposable, delayedTorchToggleDisposable)
        super.onBackPressed()
    }

    override fun onCaptureStepAction(screenTag: String) {
        // The start screen first takes a still image, and its onImageCaptured then starts the
        // video. The back screen turns the torch off and advances.
        if (screenTag == "VIDEO_CAPTURE_START_SCREEN") {
            captureStartImage()
        } else if (screenTag == "VIDEO_CAPTURE_BACK_SCREEN_TAG") {
            toggleTorch(TorchMode.OFF)
            showNext()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Clears camera requirements and stops recording; initCaptureSession then drops the id and
        // cleans up files with the three prefixes.
        captureFlow.cameraRequirements = CameraRequirements.None()
        captureFlow.stopVideoCapture()
        initCaptureSession()
    }

    override fun onFileUploadFailed(errorType: ErrorType) {
        captureFlow.hideLoadingProgress()
        captureFlow.showFileUploadErrorDialog(errorType)
    }

    override fun onFilesNotFound() {
        captureFlow.hideLoadingProgress()
        captureFlow.showFilesNotFoundErrorDialog()
    }

    override fun onFilesUploaded(documentResponse: DocumentLivenessResponse) {
        captureFlow.hideLoadingProgress()
        // The response is converted to an Intent that completeFlow passes on as the flow result.
        completeFlow(IntentHelper.toIntent(documentResponse))
    }

    override fun onImageCaptured() {
        // This callback serves two images. On the start screen it sets the .mp4 name before
        // startVideoCapture, so captureFilename hands the video name to the recorder. On the stop
        // check step it reports the end image.
        if (currentFlowStep.stepTag == "VIDEO_CAPTURE_START_SCREEN") {
            currentCaptureFilename = getVideoName()
            captureFlow.startVideoCapture()
            showNext()

        } else if (currentFlowStep.stepTag == "VIDEO_STOP_CHECK_TAG") {
            // Vibrates and advances only when the displayed step is a CaptureCheckFragment;
            // otherwise the event is ignored.
            if (getCurrentFlowStep() is CaptureCheckFragment) {
                (getCurrentFlowStep() as CaptureCheckFragment).vibrate()
                showNext()
            }
        }
    }

    override fun onInfoStepAction(screenTag: String) {
        showNext()
    }

    override fun onInfoStepConfirmAction(screenTag: String) {
        captureFlow.showLoadingProgress()
        // The session id is created now if it was cleared, so the upload uses the id of the
        // current files.
        livenessService.uploadDocLivenessFiles(
            folder = captureFlow.capturedFilesDir,
            captureSessionId = getCaptureSessionId(),
            documentType = dataBundle.documentType
        )
    }

    override fun onInfoStepDiscardAction(screenTag: String) {
        showNext()
    }

    override fun onInfoStepToolbarTitle(titleRes: Int) {
        captureFlow.toolbarConfig = ToolbarConfig(titleRes)
    }

    override fun onMetaDataEnriched(captureStepDataBundle: CaptureStepDataBundle) {
        // Rebuilds the factory so that flowSteps reflect the enriched bundle, with the video URI
        // recomputed for the current session.
        documentLivenessFlowFactory = DocumentLivenessFlowFactory(
            dataBundle = captureStepDataBundle,
            recordedVideoURI = getVideoMediaURI(),
            captureInfoStepActionListener = this,
            captureStepActionListener = this,
            infoStepActionListener = this,
            captureFlow = captureFlow,
            resultStepActionListener = this,
            progressStepActionListener = this
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // onResume later restores the camera requirements from the current step.
        rxDispose(delayedNextStepDisposable, delayedTorchToggleDisposable, delayedVideoStopDisposable)
        captureFlow.cameraRequirements = CameraRequirements.None()
    }

    override fun onProgressStepTimerEnd(screenTag: String) {
        showNext()
    }

    override fun onProgressUpdate(progress: Int, screenTag: String) {
        // The torch is switched on and off at fixed points of the one-sided document progress
        if (currentFlowStep.stepTag == "VIDEO_ONE_SIDED_DOC_PROGRESS_TAG") {
            // For example, progress 1000 turns the torch on and 5000 turns it off; values such as
            // 999 or 1001 do nothing, because only exact matches toggle.
            if (1000 == progress) {
                backgroundTorchToggle(TorchMode.ON)
            } else if (5000 == progress) {
                backgroundTorchToggle(TorchMode.OFF)
            }
        }
    }

    override fun onResultStepConfirmAction(screenTag: String) {
        captureFlow.showLoadingProgress()
        livenessService.uploadDocLivenessFiles(
            folder = captureFlow.capturedFilesDir,
            captureSessionId = getCaptureSessionId(),
            documentType = dataBundle.documentType
        )
    }

    override fun onResultStepDiscardAction(screenTag: String) {
        // Shows step 0 directly, bypassing the showFirst override that also clears camera
        // requirements.
        currentStepIndex = 0
        showStep(currentFlowStep)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Reapplies the step's requirements, which onPause cleared.
        captureFlow.cameraRequirements = currentFlowStep.cameraRequirements

        // Resuming on any other screen restarts the flow from the beginning
        if (!listOf(
                "FLOW_INFO_SCREEN_TAG",
                "VIDEO_CAPTURED_CONFIRMATION_TAG",
                "VIDEO_PREVIEW_TAG"
            ).contains(currentFlowStep.stepTag)
        ) {
            // showFirst clears the camera requirements that were just set before BaseFlow shows
            // the first step.
            showFirst()
        }
    }

    override fun onStepDisplay(flowStep: FlowStep) {
        // Stop check: stop recording after 2000 ms. Started check: torch on at 2000 ms and advance
        // at 3000 ms, so the torch is lit for about 1000 ms before the next step. Info screen:
        // stop recording, reset the session and repoint the video URI.
        when (flowStep.stepTag) {
            "VIDEO_STOP_CHECK_TAG" -> delayedVideoStop(2000L)
            "VIDEO_STARTED_CHECK" -> {
                delayedTorchOn(2000L)
                showDelayedNext(3000L)
            }
            "FLOW_INFO_SCREEN_TAG" -> {
                captureFlow.stopVideoCapture()
                initCaptureSession()
                // initCaptureSession has just cleared the id, so this call creates a new timestamp
                // id for the next recording.
                updateRecordedVideoUri()
            }
        }
    }

    override fun onVideoCaptured() {
        if (currentFlowStep.stepTag == "VIDEO_STOP_CHECK_TAG") {
            // Switches to still capture with an automatic torch before the end image; passports
            // skip it and advance directly.
            captureFlow.cameraRequirements = CameraRequirements.ImageCapture(TorchMode.AUTO)

            if (shouldCaptureEndImage()) {
                captureEndImage()
            } else {
                showNext()
            }
        }
    }

    override fun showFirst() {
        captureFlow.cameraRequirements = CameraRequirements.None()
        super.showFirst()
    }

    override fun start() {
        // Begins at index 0 without the showFirst override that clears camera requirements.
        currentStepIndex = 0
        showStep(currentFlowStep)
    }

    private fun backgroundTorchToggle(torchMode: TorchMode) {
        // fromCallable runs toggleTorch when subscribed, and its result is ignored.
        Single
            .fromCallable { toggleTorch(torchMode) }
            .observeOn(RxSchedulers.backgroundScheduler)
            .subscribe()
    }

    private fun captureEndImage() {
        currentCaptureFilename = getImageEndName()
        captureFlow.captureImage()
    }

    private fun captureStartImage() {
        currentCaptureFilename = getImageStartName()
        captureFlow.captureImage()
    }

    private fun delayedTorchOn(delay: Long) {
        // Only steps with VideoCapture requirements schedule the torch; for any other step nothing
        // happens and an earlier timer is left as it was.
        when (currentFlowStep.cameraRequirements) {
            is CameraRequirements.VideoCapture -> {
                rxDispose(delayedTorchToggleDisposable)
                // Fires on the timer scheduler and is observed on the main thread, where it turns
                // the torch on and vibrates if the step is a check fragment.
                delayedTorchToggleDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS, RxSchedulers.timerScheduler)
                    .observeOn(UiSchedulers.mainThread())
                    .subscribe {
                        toggleTorch(TorchMode.ON)
                        if (getCurrentFlowStep() is CaptureCheckFragment) {
                            (getCurrentFlowStep() as CaptureCheckFragment).vibrate()
                        }
                    }
            }
        }
    }

    private fun delayedVideoStop(delay: Long) {
        // Disposing first means that showing the step again replaces the pending stop rather than
        // adding a second one.
        rxDispose(delayedVideoStopDisposable)
        delayedVideoStopDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS, RxSchedulers.timerScheduler)
            .observeOn(UiSchedulers.mainThread())
            .subscribe { captureFlow.stopVideoCapture() }
    }

    private fun getCaptureSessionId(): String {
        // Created lazily from the current time in milliseconds. It is kept until
        // initCaptureSession clears it, so both images and the video share one id. For example,
        // with id 123 the files are IXSAFEN_DL_IMG_1_123.jpg, IXSAFEN_DL_IMG_2_123.jpg and
        // IXSAFEN_DL_VID_123.mp4.
        return captureSessionId ?: run {
            // Epoch milliseconds, for example 1700000000000, become the id string.
            val longId = Date().time

            captureSessionId = longId.toString()
            longId.toString()
        }
    }

    private fun getImageEndName() = "IXSAFEN_DL_IMG_2_${getCaptureSessionId()}.jpg"

    private fun getImageStartName() = "IXSAFEN_DL_IMG_1_${getCaptureSessionId()}.jpg"

    /**
     * Absolute path of the video file in the captured files folder; it creates the session id if
     * none exists.
     */
    private fun getVideoMediaURI() = File(captureFlow.capturedFilesDir, getVideoName()).toURI().path

    private fun getVideoName() = "IXSAFEN_DL_VID_${getCaptureSessionId()}.mp4"

    private fun initCaptureSession() {
        // Once cleared, the next call that builds a file name creates a new id.
        captureSessionId = null
        captureFlow.cleanUpCaptureSession(
            "IXSAFEN_DL_IMG_1_",
            "IXSAFEN_DL_IMG_2_",
            "IXSAFEN_DL_VID_"
        )
    }

    /**
     * Every document type except PASSPORT gets the second image.
     */
    private fun shouldCaptureEndImage() = dataBundle.documentType != DocumentType.PASSPORT

    private fun showDelayedNext(delay: Long) {
        // A repeated call replaces the earlier pending advance, so showNext fires once per delay.
        rxDispose(delayedNextStepDisposable)
        delayedNextStepDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS, RxSchedulers.timerScheduler)
            .observeOn(UiSchedulers.mainThread())
            .subscribe { showNext() }
    }

    private fun toggleTorch(torchMode: TorchMode) {
        try {
            // The cast throws if the step's requirements are not VideoCapture; the exception is
            // printed and the camera requirements stay unchanged. Otherwise the step's own
            // requirements object is updated in place and then reassigned.
            captureFlow.cameraRequirements = (currentFlowStep.cameraRequirements as CameraRequirements.VideoCapture)
                .apply { this.torchMode = torchMode }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateRecordedVideoUri() {
        // Updates the existing factory in place rather than rebuilding its steps.
        documentLivenessFlowFactory.recordedVideoURI = getVideoMediaURI()
    }
}
