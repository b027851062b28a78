/*
 * Drives the selfie camera screen from a stream of Screen.Rendering values. Each rendering
 * refreshes the stored error and done callbacks, then creates or reuses a CameraController for the
 * requested direction, and then acts on the rendering's action: recording, timeout, photo capture,
 * guidance or errors. Every flag and click handler it derives is pushed into SelfieView with one
 * bindStyles call. Recording, timeout and photo coroutines run in the lifecycle owner's scope and
 * are kept in fields so later renderings can cancel them, while capturingPhoto keeps captures from
 * overlapping and stops renderings from changing the torch mid-capture.
 */
package app.factory3

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityResolver
import app.camera2.CameraController
import app.camera2.CameraPreview2
import app.camera2.CameraProperties
import app.camera2.CameraState
import app.camera2.NoCameraController
import app.camera2.OverlayPose
import app.camera2.OverlayState
import app.camera2.completeWhenClosed
import app.camera2.toCameraInfo
import app.capture.CaptureMode
import app.capture2.CameraFacing2
import app.capture2.ViewportUtils
import app.helpers.AppUtils
import app.pose.Pose
import app.statusbar.StatusBarAppearance
import app.viewenv.ViewEnvironment
import app.viewenv.ViewRenderer
import app.viewutils.ViewUtils
import com.jalrador.sdk2.camera.NoActiveRecordingError
import com.jalrador.sdk2.camera.NoSuitableCameraError
import com.jalrador.sdk2.camera.RecordingInterrupted
import com.jalrador.sdk2.camera.RecordingTooLongError
import com.jalrador.sdk2.camera.UnsupportedDevice
import com.jalrador.sdk2.camera.camera2.ImageCaptureAlreadyRequestedException
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow.Screen
import com.jalrador.sdk2.inquiry.selfie.view.SelfieOverlayView
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureState
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureStateEventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives renderings through ViewRenderer. uploadAllowed decides whether Upload capture mode uses
 * the preview factory or falls through to a real camera controller in createCamera.
 */
class CameraScreenRunner(
    private val context: Context,
    private val screenView: SelfieView,
    private val cameraPreview: CameraPreview2,
    private val overlayState: OverlayState,
    private val trackingEventsLogger: TrackingEventsLogger,
    private val uploadAllowed: Boolean
) : ViewRenderer<Screen.Rendering> {


    /**
     * Timer coroutine that reports RecordingTooLongError once maxDuration elapses. It is replaced
     * or cancelled by later recording actions.
     */
    private var recordingJob: Job? = null
    /**
     * Collector of the current controller's state flow. It is cancelled before a new controller is
     * registered, so only one camera reports errors at a time.
     */
    private var cameraStateJob: Job? = null
    /**
     * Reused across renderings while the direction stays the same, and null until the first
     * rendering that is not hidden.
     */
    private var camera: CameraController? = null
    /**
     * The direction the current controller was built for, compared with each rendering to decide
     * whether to rebuild.
     */
    private var lastCameraDirection: CameraProperties.FormStateBuilder? = null
    /**
     * Overwritten by every rendering. Coroutines launched earlier read this field, so they call
     * the newest callback rather than the one that was current when they started.
     */
    private var onError: ((Throwable) -> Unit)? = null
    private var onDone: (() -> Unit)? = null
    /**
     * The running capture coroutine, cancelled when takePhoto starts another one.
     */
    private var takePhotoJob: Job? = null
    /**
     * Jobs launched here are cancelled when the lifecycle owner resolved from the context is
     * destroyed.
     */
    private val lifecycleScope = ActivityResolver.lifecycleOwner(context).lifecycleScope

    /**
     * True while a capture coroutine runs. It blocks re-entry into takePhoto, stops
     * updateRendering from touching the torch, and keeps the capture button hidden.
     */
    private var capturingPhoto = false

    /**
     * Distinct camera facings in the order ViewportUtils reports them. With two entries, for
     * example [User, Environment], the switch button offers the other facing.
     */
    private val cameraDirections =
        ViewportUtils.availableCameras(context).map { it.facing }.distinct()

    init {
        // Clears any overlay left on the shared view before the first rendering arrives.
        screenView.clearOverlay()
    }

    /**
     * The feature callbacks taken from the view environment serve as the status bar appearance
     * used when styles are applied.
     */
    override fun showRendering(rendering: Screen.Rendering, viewEnvironment: ViewEnvironment) {
        updateRendering(rendering, AppUtils.getFeatureCallbacks(viewEnvironment))
    }

    /**
     * Listens until the state flow completes on close. Only Unsupported and interrupted Recording
     * states produce errors, and both go through the onError field so the newest callback receives
     * them.
     */
    private fun registerCameraStateListener(camera: CameraController) {
        // Cancelling first stops a replaced camera's listener from reporting errors for a
        // controller that is no longer shown.
        cameraStateJob?.cancel()
        cameraStateJob =
            ActivityResolver.lifecycleOwner(context).lifecycleScope.launch {
                camera.cameraState.completeWhenClosed().collect {
                    when (it) {
                        CameraState.Unsupported -> {
                            onError?.invoke(UnsupportedDevice())
                        }
                        is CameraState.Recording -> {
                            if (it.interrupted) {
                                onError?.invoke(RecordingInterrupted(it.reason))
                            }
                        }
                        else -> {
                            // Do nothing.
                        }
                    }
                }
            }
    }

    /**
     * For the User direction the window brightness is raised or reset instead of the camera torch;
     * other directions switch the camera torch. Nothing happens before a camera exists.
     */
    private fun setTorch(enabled: Boolean) {
        val camera = camera ?: return
        val direction = camera.settings.cameraDirection
        if (enabled) {
            when (direction) {
                CameraProperties.FormStateBuilder.User -> {
                    screenView.hideProgress()
                    ActivityResolver.activity(context)?.window?.let { window ->
                        val attrs = window.attributes
                        // 1f requests full window brightness while the light is on.
                        attrs.screenBrightness = 1f
                        window.attributes = attrs
                    }
                }
                else -> {
                    camera.enableTorch(true)
                }
            }
        } else {
            when (direction) {
                CameraProperties.FormStateBuilder.User -> {
                    screenView.resetCapture()
                    ActivityResolver.activity(context)?.window?.let { window ->
                        val attrs = window.attributes
                        // -1f removes the override, so the window falls back to the system
                        // brightness preference.
                        attrs.screenBrightness = -1f
                        window.attributes = attrs
                    }
                }
                else -> {
                    camera.enableTorch(false)
                }
            }
        }
    }

    /**
     * Runs once per rendering. It updates callbacks and styles, ensures a prepared controller for
     * the direction, handles the action, then computes the view flags and binds them. Work started
     * for an action runs asynchronously and reports back through the rendering's callbacks.
     */
    private fun updateRendering(rendering: Screen.Rendering, appearance: StatusBarAppearance) {
        // Stored before the hidden check, so even a hidden rendering updates the callbacks that
        // running jobs will call.
        onError = rendering.onError
        onDone = rendering.onDone

        rendering.styles?.let { screenView.applyStyle(it, appearance) }

        // A hidden rendering only restyles the view and leaves the camera, jobs and bindings
        // untouched.
        if (rendering.hidden) {
            // If the screen is about to be hidden, don't update anything.
            return
        }

        // Tear down the existing camera session if the direction has changed.
        val currentCamera = camera
        val cameraDirection = rendering.cameraDirection
        val updatedCamera: CameraController
        // A new controller is built on the first visible rendering or when the direction changes,
        // for example from User to Environment. The old controller is destroyed before its
        // replacement is created.
        if (currentCamera == null || lastCameraDirection != cameraDirection) {
            currentCamera?.destroy()
            updatedCamera = createCamera(rendering, cameraDirection)
            // Each newly created controller gets its own ResumeObserver on the owner's lifecycle.
            ActivityResolver.lifecycleOwner(context)
                .lifecycle
                .addObserver(ResumeObserver(this, updatedCamera))
            registerCameraStateListener(updatedCamera)
            // prepare is called on both paths, and again when the preview view attaches at the end
            // of this method.
            updatedCamera.prepare()
            camera = updatedCamera
            lastCameraDirection = cameraDirection
        } else {
            updatedCamera = currentCamera
            updatedCamera.prepare()
        }

        // An interrupt request produces RecordingInterrupted(false) only when the camera is no
        // longer running; a running camera is left alone.
        if (rendering.interruptRecording) {
            if (!updatedCamera.isRunning) {
                onError?.invoke(RecordingInterrupted(false))
            }
        }
        updatedCamera.previewView.visibility = View.VISIBLE

        // The ratio depends on landscape and feeds the overlay parameters below.
        val aspectRatio = screenView.computeAspectRatio(rendering.landscape)

        // overlayState is the same object handed to the camera factory in createCamera, so these
        // parameters reach the camera's overlay.
        overlayState.params.apply {
            this.aspectRatio = aspectRatio.ratio
            scale = 0.8
            bright = rendering.brightOverlay
            // A null pose on the rendering maps to OverlayPose.None; each other pose maps to its
            // namesake.
            pose =
                when (rendering.pose) {
                    null -> OverlayPose.None
                    Pose.Center -> OverlayPose.Center
                    Pose.Left -> OverlayPose.Left
                    Pose.Right -> OverlayPose.Right
                    Pose.Up -> OverlayPose.Up
                    Pose.Down -> OverlayPose.Down
                }
        }
        // Skipped during a capture so that a rendering arriving mid-capture cannot switch off the
        // light that takePhoto turned on.
        if (!capturingPhoto) {
            setTorch(rendering.torchEnabled)
        }

        // Becomes the capture button's click action. It stays null unless the action is Dismiss or
        // TakePhoto, and while it is null the button is not shown.
        var onImageReady: (() -> Unit)? = null
        val isStoppingRecording = rendering.action is Screen.Rendering.Action.StopRecording
        val isStartingRecording = rendering.action is Screen.Rendering.Action.RecordVideo
        val isRecordingTimeout = rendering.action is Screen.Rendering.Action.RecordingTimeout
        // These three flags start at their idle values and each action branch adjusts them. They
        // feed recordNavigable and the overlay button flags below.
        var isImageReady = true
        var showProgress = false
        var allowHideProgress = true
        when (val action = rendering.action) {
            is Screen.Rendering.Action.RecordingTimeout -> {
                recordingJob?.cancel()
                // Restarts the timer. After maxDuration, if the camera is still recording, it logs
                // a timed-out state event and reports RecordingTooLongError; if recording has
                // already ended, the timer does nothing.
                recordingJob = lifecycleScope.launch(Dispatchers.Default) {
                    delay(action.maxDuration)
                    if (updatedCamera.cameraState.value !is CameraState.Recording) {
                        return@launch
                    }
                    trackingEventsLogger.logSelfieCaptureStateEvent(
                        SelfieCaptureStateEventData(SelfieCaptureState.RECORDING_TIMED_OUT, null, null)
                    )
                    onError?.invoke(RecordingTooLongError())
                }
                showProgress = true
            }
            is Screen.Rendering.Action.StopRecording -> {
                // The timeout timer is cancelled first so it cannot fire after a stop.
                recordingJob?.cancel()
                // Without stopRequested only the timer is cancelled and progress is shown.
                if (action.stopRequested) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        updatedCamera.stopRecording()
                            .onSuccess { file ->
                                trackingEventsLogger.logVideoStopEvent("selfie", rendering.captureMode.name)
                                action.onVideoRecorded(file)
                                action.onComplete()
                            }
                            .onFailure { error ->
                                trackingEventsLogger.logVideoErrorEvent(
                                    "selfie",
                                    rendering.captureMode.name,
                                    errorMessage = error.stackTraceToString()
                                )
                                // NoActiveRecordingError is only logged; neither onError nor
                                // onComplete is called for it.
                                if (error !is NoActiveRecordingError) {
                                    rendering.onError(error)
                                    action.onComplete()
                                }
                            }
                    }
                }
                showProgress = true
            }
            is Screen.Rendering.Action.Dismiss -> {
                // The button click dismisses the screen.
                onImageReady = { action.onDismiss() }
            }
            is Screen.Rendering.Action.TakePhoto -> {
                // A click takes a photo. With recordOnSuccess the capture starts at once and the
                // button is hidden.
                onImageReady = { takePhoto(updatedCamera, rendering, action) }
                if (action.recordOnSuccess) {
                    takePhoto(updatedCamera, rendering, action)
                    isImageReady = false
                }
                // The capture button stays inactive while a photo is being taken.
                if (capturingPhoto) {
                    isImageReady = false
                }
            }
            is Screen.Rendering.Action.RecordVideo -> {
                // Waits on IO for the first Preview state, then switches to Main for the camera
                // calls.
                lifecycleScope.launch(Dispatchers.IO) {
                    // Wait until the camera shows its preview.
                    updatedCamera.cameraState.dropWhile { it !is CameraState.Preview }.first()
                    withContext(Dispatchers.Main) {
                        // A leftover recording is stopped and its file deleted before anything new
                        // starts.
                        updatedCamera.stopRecording().onSuccess { it.delete() }
                        trackingEventsLogger.logCameraInfoEvent(updatedCamera.settings.toCameraInfo())
                        // When startRecording is false the action only learns that the camera is
                        // ready, along with its settings.
                        if (!action.startRecording) {
                            action.onCameraReady(updatedCamera.settings)
                            return@withContext
                        }
                        updatedCamera.startRecording()
                            .onSuccess { started ->
                                trackingEventsLogger.logVideoStartEvent("selfie", rendering.captureMode.name)
                                // The max-duration timer is armed only when started is true.
                                if (started) {
                                    recordingJob?.cancel()
                                    recordingJob = lifecycleScope.launch(Dispatchers.Default) {
                                        // Stop the recording once it runs longer than allowed.
                                        delay(action.maxDuration)
                                        if (updatedCamera.cameraState.value !is CameraState.Recording) {
                                            return@launch
                                        }
                                        // The over-long clip is stopped and its file deleted.
                                        // RecordingTooLongError is then reported whether or not
                                        // the stop succeeded.
                                        updatedCamera.stopRecording()
                                            .onSuccess { file ->
                                                trackingEventsLogger.logVideoStopEvent(
                                                    "selfie",
                                                    rendering.captureMode.name
                                                )
                                                file.delete()
                                            }
                                            .onFailure { error ->
                                                trackingEventsLogger.logVideoErrorEvent(
                                                    "selfie",
                                                    rendering.captureMode.name,
                                                    errorMessage = error.stackTraceToString()
                                                )
                                            }
                                        onError?.invoke(RecordingTooLongError())
                                    }
                                }
                            }
                            .onFailure { error ->
                                action.onError(error)
                                trackingEventsLogger.logVideoErrorEvent(
                                    "selfie",
                                    rendering.captureMode.name,
                                    errorMessage = error.stackTraceToString()
                                )
                            }
                        // Reached after any start attempt, including one whose failure already
                        // went to action.onError.
                        action.onCameraReady(updatedCamera.settings)
                    }
                }
                showProgress = true
            }
            is Screen.Rendering.Action.Error -> {
                // Keeps progress shown and the capture button hidden while the error is handled.
                allowHideProgress = false
                // A dismissible error shows a dialog that dismisses on close; otherwise onDismiss
                // runs immediately.
                if (action.dismissible) {
                    screenView.showError(
                        rendering.errorTitle,
                        rendering.errorMessage
                    ) { action.onDismiss() }
                } else {
                    action.onDismiss()
                }
            }
            is Screen.Rendering.Action.Frame -> {
                // Sets the overlay colour and hides the capture button.
                screenView.setOverlayColor(action.color)
                isImageReady = false
            }
            is Screen.Rendering.Action.Guide -> {
                // FINALIZING and CLEAR complete at once. Each direction completes only when the
                // view's matching animation callback fires.
                when (action.guidance) {
                    Screen.Rendering.Guidance.FINALIZING,
                    Screen.Rendering.Guidance.CLEAR -> {
                        action.onComplete()
                    }
                    Screen.Rendering.Guidance.CENTER -> {
                        screenView.onCenter { action.onComplete() }
                    }
                    Screen.Rendering.Guidance.LOOK_LEFT -> {
                        screenView.onLookLeft { action.onComplete() }
                    }
                    Screen.Rendering.Guidance.LOOK_RIGHT -> {
                        screenView.onLookRight { action.onComplete() }
                    }
                    Screen.Rendering.Guidance.LOOK_UP -> {
                        screenView.onLookUp { action.onComplete() }
                    }
                    Screen.Rendering.Guidance.LOOK_DOWN -> {
                        screenView.onLookDown { action.onComplete() }
                    }
                }
            }
            is Screen.Rendering.Action.Nothing -> {
                // Shows progress and hides the button, with nothing else to run.
                showProgress = true
                allowHideProgress = false
            }
            is Screen.Rendering.Action.Idle -> {
                // Idle keeps the button hidden and starts no work.
                isImageReady = false
            }
        }

        val isFrontCamera = rendering.cameraDirection == CameraProperties.FormStateBuilder.User
        val cameraDirectionCount = cameraDirections.size
        // Switching cameras is offered only when no progress is shown, at least two distinct
        // facings exist, and the rendering allows cycling.
        val recordNavigable = !showProgress && cameraDirectionCount >= 2 && rendering.cycleAvailable
        // Index of the next facing, wrapping around. With [User, Environment] and Environment
        // current, (1 + 1) % 2 = 0 selects User. A direction missing from the list gives indexOf
        // -1 and therefore index 0. coerceAtLeast(1) keeps the modulo from dividing by zero when
        // no cameras are listed.
        val nextCameraIndex =
            (cameraDirections.indexOf(rendering.cameraDirection) + 1) % cameraDirectionCount.coerceAtLeast(1)
        // The label names the facing the switch would move to. It is built only when
        // recordNavigable is true, which guarantees the list has at least two entries.
        val secondaryText = if (recordNavigable) {
            when (cameraDirections[nextCameraIndex]) {
                CameraProperties.FormStateBuilder.User ->
                    context.getString(2132020903, context.getString(2132020821))
                CameraProperties.FormStateBuilder.Environment ->
                    context.getString(2132020903, context.getString(2132020820))
                CameraProperties.FormStateBuilder.Unknown ->
                    context.getString(2132020904)
            }
        } else {
            null
        }

        // Starting a recording or a timeout forces the overlay on, even before the camera reports
        // an idle preview.
        val forceVisible = isStartingRecording || isRecordingTimeout
        val overlayVisible =
            forceVisible || updatedCamera.cameraState.value.let { it is CameraState.Preview && !it.busy }
        val overlayButtonEnabled = !showProgress
        // The button appears only when progress may hide, the action leaves the image ready, and
        // there is a click action.
        val overlayButtonVisible = allowHideProgress && isImageReady && onImageReady != null

        // Left and right are swapped for cameras other than the front one; for example, LOOK_LEFT
        // becomes GuideState.Right on the Environment camera.
        val maskStyle = when (rendering.action.guidance) {
            Screen.Rendering.Guidance.CLEAR -> SelfieOverlayView.GuideState.None
            Screen.Rendering.Guidance.FINALIZING -> SelfieOverlayView.GuideState.Finalizing
            Screen.Rendering.Guidance.CENTER -> SelfieOverlayView.GuideState.Center
            Screen.Rendering.Guidance.LOOK_LEFT ->
                if (isFrontCamera) SelfieOverlayView.GuideState.Left else SelfieOverlayView.GuideState.Right
            Screen.Rendering.Guidance.LOOK_RIGHT ->
                if (isFrontCamera) SelfieOverlayView.GuideState.Right else SelfieOverlayView.GuideState.Left
            Screen.Rendering.Guidance.LOOK_UP -> SelfieOverlayView.GuideState.Up
            Screen.Rendering.Guidance.LOOK_DOWN -> SelfieOverlayView.GuideState.Down
        }

        // Binds everything derived above in one positional call, so argument order must match
        // bindStyles. allowHideProgress and overlayButtonEnabled are each passed twice. The done
        // handler reads the onDone field at click time, while the image handler uses this
        // rendering's onImageReady.
        screenView.bindStyles(
            rendering.title, rendering.subtitle, rendering.primaryText,
            rendering.errorTitle, rendering.errorMessage,
            rendering.cancelText, rendering.retryText, rendering.helpText, rendering.flashEnabled,
            isFrontCamera, isRecordingTimeout, overlayVisible, isStoppingRecording, secondaryText, recordNavigable,
            allowHideProgress, overlayButtonEnabled, allowHideProgress, overlayButtonEnabled, overlayButtonVisible,
            rendering.footerVisible, rendering.disclaimerVisible,
            rendering.styles?.navBarTitleStyleValue, maskStyle,
            rendering.primaryColor, rendering.secondaryColor,
            rendering.disclaimerText, rendering.styles,
            { rendering.onCameraSwitched(cameraDirections[nextCameraIndex]) },
            { onDone?.invoke() },
            { rendering.onCloseButtonPressed() },
            { rendering.onCancel() },
            { onImageReady?.invoke() },
        )
        // Prepares the controller again once the preview view is attached.
        ViewUtils.doOnAttach(updatedCamera.previewView) { updatedCamera.prepare() }
    }

    /**
     * In Stream mode, and in Upload mode without permission, this builds a real controller for the
     * requested facing. None mode, and Upload mode when allowed, use the preview factory with a
     * CameraStarter whose flag is true for Upload and false for None.
     */
    private fun createCamera(
        rendering: Screen.Rendering,
        direction: CameraProperties.FormStateBuilder
    ): CameraController {
        val previewView = screenView.camera2Preview
        when (rendering.captureMode) {
            CaptureMode.Stream -> {
                // Continue.
            }
            CaptureMode.Upload -> {
                if (uploadAllowed) {
                    return rendering.cameraPreviewFactory.create(
                        cameraPreview,
                        screenView.cameraView,
                        CameraStarter(this, rendering, true),
                        rendering.mirrored
                    )
                }
            }
            CaptureMode.None -> {
                return rendering.cameraPreviewFactory.create(
                    cameraPreview,
                    screenView.cameraView,
                    CameraStarter(this, rendering, false),
                    rendering.mirrored
                )
            }
        }
        val cameraControllerFactory = rendering.cameraFactory
        val appContext = context.applicationContext
        // If no camera matches the facing, NoSuitableCameraError goes to the rendering and a
        // NoCameraController over the same preview view is returned, so the caller always gets a
        // controller.
        return ViewportUtils.find(
            appContext,
            when (direction) {
                CameraProperties.FormStateBuilder.User -> CameraFacing2.FRONT
                CameraProperties.FormStateBuilder.Environment -> CameraFacing2.BACK
                CameraProperties.FormStateBuilder.Unknown -> CameraFacing2.EXTERNAL
            }
        )?.let {
            cameraControllerFactory.create(
                it,
                previewView,
                overlayState,
                CaptureMode.valueOf(rendering.captureMode.toString()),
                rendering.elementPayload,
                rendering.mirrored
            )
        }
            ?: run {
                rendering.onError(NoSuitableCameraError())
                NoCameraController(previewView)
            }
    }

    /**
     * Called from the button click or directly for recordOnSuccess. It returns at once while
     * another capture is running.
     */
    private fun takePhoto(
        camera: CameraController,
        rendering: Screen.Rendering,
        takePhotoAction: Screen.Rendering.Action.TakePhoto
    ) {
        if (capturingPhoto) {
            // Already capturing, don't re-enter.
            return
        }
        takePhotoJob?.cancel()
        takePhotoJob = lifecycleScope.launch(Dispatchers.Main) {
            try {
                capturingPhoto = true
                // Flash is used when requested outright, or with a bright overlay when
                // flashWithBrightOverlay also allows it.
                val useFlash =
                    rendering.flashEnabled || (rendering.brightOverlay && rendering.flashWithBrightOverlay)
                if (useFlash) {
                    setTorch(true)
                    // Keeps the light on for one second before the picture is taken.
                    delay(1000L)
                }
                // ensureActive throws CancellationException once the job is cancelled, so a
                // cancelled capture neither takes a picture nor reports a result.
                ensureActive()
                val photoResult = camera.takePicture()
                ensureActive()
                photoResult.onSuccess { photoFile ->
                    takePhotoAction.onPhoto(photoFile.absolutePath, useFlash)
                }
                val throwable = photoResult.exceptionOrNull()
                // ImageCaptureAlreadyRequestedException is dropped; every other failure goes to
                // the action's onError.
                if (throwable != null && throwable !is ImageCaptureAlreadyRequestedException) {
                    takePhotoAction.onError(throwable)
                }
                // Turns the light back off once the result has been handled.
                if (useFlash) {
                    setTorch(false)
                }
            } finally {
                // Cleared in finally so that a cancellation or exception does not leave later
                // captures blocked.
                capturingPhoto = false
            }
        }
    }
}
