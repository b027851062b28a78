package app.camera

import android.app.ActivityManager
import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Debug
import android.os.PowerManager
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.Preview
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.common2.CameraDialogState
import app.core.CalvanoVerdictPolicy
import parking.DetectionMode
import permissions.CameraPermissionsKeeper as Refreshable
import app.scope.ScopedViewModel
import app.calvano.CalvanoConfig
import app.calvano.CalvanoConfigSource
import app.veldedex.CaptureAttemptTracker
import app.veldedex.CaptureAttemptTracker.CaptureOutcome
import app.veldedex.CalvanoResourceSample
import app.veldedex.SystemServiceProvider
import app.veldedex.ThermalState
import calvano.Detector
import calvano.Scorer
import analytics.CameraBoundEvent
import analytics.EventTracker
import analytics.CalvanoSessionSummaryEvent
import kotlinx.coroutines.CoroutineScope as n0_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import errors.ErrorReporter
import io.bratavo.voi.photocapture.PhotoCaptureViewModel.State.Mode as CaptureMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraViewModel(
    coroutineContext: CoroutineContext,
    val cameraPermissionsKeeper: Refreshable,
    private val calvanoConfigFetcher: CalvanoConfigSource,
    private val calvanoMlModelAssessor: Detector,
    private val calvanoV2ModelAssessor: Scorer,
    internal val analyticsEventDispatcher: EventTracker,
    private val errorsDispatcher: ErrorReporter,
    systemServiceProvider: SystemServiceProvider,
) : ScopedViewModel(coroutineContext) {
    var captureId: String? = null
    var sessionId: String? = null

    lateinit var cameraScopeHolder: n0_2
    var cameraProvider: ProcessCameraProvider? = null

    var cameraControl: CameraControl? = null
    var imageCapture: ImageCapture? = null
    /**
     * One thread runs camera tasks one at a time in submit order.
     */
    val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    var calvanoResult: CalvanoConfig? = null

    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    val captureAttemptTracker = CaptureAttemptTracker(MemoryThermalSampler(systemServiceProvider))

    private val frameSampler = CalvanoVerdictPolicy(5)
    private val seenKeys = mutableSetOf<Any?>()

    val stateFlow = MutableStateFlow(CameraState())
    /**
     * Same flow object as stateFlow, not a copy.
     */
    val state: MutableStateFlow<CameraState> = stateFlow

    private val permissionsObserver = Observer<Boolean> { granted ->
        stateFlow.update { it.copy(cameraPermissionsGranted = granted) }
    }

    /**
     * Construction marks the first init as in progress, and permission changes from the keeper are
     * mirrored into the state.
     */
    init {
        stateFlow.update { it.copy(isFirstInitInProgress = true) }
        cameraPermissionsKeeper.permissions.observeForever(permissionsObserver)
    }

    fun sendCalvanoOutcome(outcome: CaptureOutcome) {
        // Only the first call for an attempt yields a summary; later calls find no attempt and return.
        val config = calvanoResult ?: return
        val event =
            captureAttemptTracker.emitSummary(
                outcome = outcome
            ) ?: return

        // The when has no else, so a new DetectionMode subtype must be mapped here before it
        // compiles.
        val configMode = when (config.vehicleDetectionMode) {
            is DetectionMode.Off -> "off"
            is DetectionMode.Advisory -> "advisory"
            is DetectionMode.Blocking -> "blocking"
        }

        analyticsEventDispatcher.track(
            CalvanoSessionSummaryEvent(
                rideId = sessionId,
                photoCapturingSessionId = captureId,
                summary = event,
                detectionMode = configMode,
                leniencyTargetFpr = config.leniency?.targetFpr,
                detectionWindowSize = config.detectionWindowSize,
                samplingIntervalMs = config.v2SamplingIntervalMs,
            )
        )
    }

    fun setCameraPermissionsGranted(granted: Boolean) {
        stateFlow.update { it.copy(cameraPermissionsGranted = granted) }
    }

    /**
     * The camera permission screen's answer, granted or not: the keeper reads the permission again
     * and the state follows it (the init's observer).
     */
    fun onPermissionAction() = cameraPermissionsKeeper.refresh()

    /** A press of the photo screen's camera controls: the torch goes on or off. */
    fun onAction(action: Action) {
        when (action) {
            Action.ToggleTorch -> {
                stateFlow.update { it.copy(isTorchOn = !it.isTorchOn) }
                cameraControl?.enableTorch(stateFlow.value.isTorchOn)
            }
        }
    }

    /** The photo screen's camera controls (photoCaptureContent's onAction). */
    sealed class Action {
        data object ToggleTorch : Action()
    }

    /** Whether the bound camera can widen its view, once onCameraBound has found out. */
    private var cachedSupport: Boolean? = null

    /** A camera that zooms out below 1x has a wide-angle lens to widen to. */
    private fun supportsCamera(camera: Camera): Boolean = (camera.cameraInfo.zoomState.value?.minZoomRatio ?: 1f) < 1f

    /** The photos the camera took (captureStillImage), for the screen to hand on. */
    val photosTaken = MutableSharedFlow<ByteArray>(extraBufferCapacity = 1)

    /** Where no camera exists, the device's stand-in takes the still (see NoCameraStillCapture). */
    private var noCamera = false

    /** Changes the camera state, e.g. as a capture ends (PhotoCaptureCallback). */
    fun updateState(change: CameraState.() -> CameraState) = stateFlow.update(change)

    /** Back on screen, the camera permission is read again: the rider may have granted it in the settings. */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) cameraPermissionsKeeper.refresh()
    }

    /** The camera of the screen's mode: the front one for a selfie, else the back one. */
    fun startAvailableCamera(mode: CaptureMode) {
        cameraSelector = if (mode == CaptureMode.SELFIE) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        stateFlow.update { it.copy(captureMode = mode) }
    }

    /** Binds the chosen camera's preview and still capture to the screen once CameraX's provider is there. */
    fun bindCameraProvider(context: Context, lifecycleOwner: LifecycleOwner, previewView: PreviewView) {
        stateFlow.update { it.copy(previewView = previewView, isCameraReady = false) }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            val provider = cameraProviderFuture.get()
            cameraProvider = provider
            noCamera = provider.availableCameraInfos.isEmpty()
            if (noCamera) {
                stateFlow.update { it.copy(isCameraReady = true, isFirstInitInProgress = false) }
                return@addListener
            }
            val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
            val capture = ImageCapture.Builder().build()
            try {
                provider.unbindAll()
                val camera = provider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, capture)
                imageCapture = capture
                cameraControl = camera.cameraControl
                stateFlow.update { it.copy(isCameraReady = true, isFirstInitInProgress = false, isTorchSupported = camera.cameraInfo.hasFlashUnit()) }
                onCameraBound(camera, context)
            } catch (e: IllegalArgumentException) {
                // The device lacks the mode's lens: the screen stays without a camera.
                stateFlow.update { it.copy(isFirstInitInProgress = false) }
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * The shutter: takes a still (mirrored for the front camera), flashes the screen as it does
     * (capturePhotoClicked) and hands the photo to [photosTaken]; a capture under way is not
     * started again.
     */
    fun captureStillImage() {
        if (stateFlow.value.isCapturing) return
        stateFlow.update { it.copy(isCapturing = true) }
        sendCalvanoOutcome(CaptureOutcome.CAPTURED)
        val mirrored = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
        launch { capturePhotoClicked(mirrored) }
        val callback = PhotoCaptureCallback(mirrored, this) { photo -> if (photo != null) photosTaken.tryEmit(photo) }
        val capture = imageCapture
        if (capture != null) capture.takePicture(cameraExecutor, callback)
        else if (noCamera) NoCameraStillCapture.takePicture(cameraExecutor, callback)
        else stateFlow.update { it.copy(isCapturing = false) }
    }

    fun onCameraBound(cameraBinding: Camera, context: Context) {
        // Cached support wins; otherwise false if supportsCamera rejects the binding, and true
        // when the camera count is unknown or at most two.
        var wideAngleSupported = cachedSupport ?: run {
            if(!supportsCamera(cameraBinding))
                false
            else {
                try {
                    val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    val numberOfCameras = try {
                        manager.cameraIdList.size
                    } catch (_: Exception) {
                        null
                    }

                    // A null count means cameraIdList threw. Three or more camera ids turn wide
                    // angle off.
                    if (numberOfCameras == null || numberOfCameras <= 2) {
                        true
                    }
                    else false
                } catch (_: Exception) {
                    // Failing to reach the CameraManager counts as supported, not unsupported.
                    true
                }
            }
        }
        cachedSupport = wideAngleSupported

        // Re-apply the current linear zoom (0.5 if unknown) when wide angle is enabled
        if (stateFlow.value.wideAngleEnabled && wideAngleSupported) {
            val currentRatio = cameraBinding.cameraInfo.zoomState.value?.linearZoom ?: 0.5f
            cameraBinding.cameraControl.setLinearZoom(currentRatio)
        }

        // Without a zoom state the level falls back to 1f.
        val currentZoomLevel = cameraBinding.cameraInfo.zoomState.value?.zoomRatio ?: 1f

        stateFlow.update {
            it.copy(
                wideAngleSupported = wideAngleSupported,
                zoomLevel = currentZoomLevel
            )
        }

        val torchSupported = stateFlow.value.isTorchSupported
        val torchStatus = torchSupported.toString()

        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            manager.cameraIdList.size
        } catch (_: Exception) {
        }
        analyticsEventDispatcher.track(CameraBoundEvent())
    }

    /**
     * DISMISSED is reported first. If an outcome was already emitted for the attempt, this call
     * finds nothing and returns.
     */
    override fun onCleared() {
        sendCalvanoOutcome(CaptureOutcome.DISMISSED)
        cameraPermissionsKeeper.permissions.removeObserver(permissionsObserver)
        super.onCleared()
        // shutdown accepts no new tasks but lets queued ones finish.
        cameraExecutor.shutdown()
    }

    data class CameraState(
        val captureMode: CaptureMode = CaptureMode.PARKING,
        val dialogStateWithoutLoading: CameraDialogState = CameraDialogState.Running,
        val cameraPermissionsGranted: Boolean = true,
        val previewView: PreviewView? = null,
        val isCameraReady: Boolean = false,
        val isFirstInitInProgress: Boolean = false,
        val showPhotoCapturedView: Boolean = false,
        val isCapturing: Boolean = false,
        val imageData: ByteArray? = null,
        val isTorchOn: Boolean = false,
        val isTorchSupported: Boolean = false,
        val wideAngleEnabled: Boolean = false,
        val wideAngleSupported: Boolean = false,
        val zoomLevel: Float = 1f,
        val calvanoEnabled: Boolean = false,
        val hideCaptureButton: Boolean = false,
        val vehicleDetected: Boolean = false,
    ) {
        /**
         * Idle beats everything else. Otherwise the loading state, Finished, covers capture and
         * camera start-up. For example, Running with isCapturing true gives Finished.
         */
        val dialogState =
            if (dialogStateWithoutLoading is CameraDialogState.Idle) {
                CameraDialogState.Idle
            } else {
                if (isCapturing || !isCameraReady) {
                    // Show the loading dialog while taking a picture or while the camera is loading
                    CameraDialogState.Finished
                } else {
                    dialogStateWithoutLoading
                }
            }

        /**
         * First init is kept apart from loading: while isFirstInitInProgress is true,
         * isCameraLoading stays false even if the camera is not ready.
         */
        val isCameraLoading = !isCameraReady && !isFirstInitInProgress

        val showTorchToggle = isTorchSupported && !showPhotoCapturedView

        /**
         * The warning shows only while calvano is on and no vehicle has been detected.
         */
        val showCalvanoWarning = calvanoEnabled && !vehicleDetected
    }

    companion object {}

    // Samples memory use and thermal status for calvano tracking.
    private class MemoryThermalSampler(
        private val receiver: SystemServiceProvider,
    ) : () -> CalvanoResourceSample {
        override fun invoke(): CalvanoResourceSample {
            // Total heap: Java heap in use plus allocated native heap.
            val runtime = Runtime.getRuntime()
            // Heap in use is total minus free, not the heap's size.
            val javaHeap = runtime.totalMemory() - runtime.freeMemory()
            val nativeHeap = Debug.getNativeHeapAllocatedSize()
            val totalHeap = javaHeap + nativeHeap

            val am = receiver.activityManager
            // Null when no ActivityManager is available.
            val systemRamFree =
                am?.let {
                    val memoryInfo = ActivityManager.MemoryInfo()
                    it.getMemoryInfo(memoryInfo)
                    memoryInfo.availMem
                }

            // Byte counts become MB by dividing by 1024 * 1024, so 52,428,800 bytes gives 50.0.
            return CalvanoResourceSample(
                memoryUsedMb = totalHeap.toDouble() / (1024 * 1024),
                memoryAvailableMb = systemRamFree?.toDouble()?.let { it / (1024 * 1024) },
                thermalState =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // A null PowerManager or an unlisted status falls through to UNKNOWN.
                        when (receiver.powerManager?.currentThermalStatus) {
                            PowerManager.THERMAL_STATUS_NONE -> ThermalState.NONE
                            PowerManager.THERMAL_STATUS_LIGHT -> ThermalState.LIGHT
                            PowerManager.THERMAL_STATUS_MODERATE -> ThermalState.MODERATE
                            PowerManager.THERMAL_STATUS_SEVERE -> ThermalState.SEVERE
                            PowerManager.THERMAL_STATUS_CRITICAL -> ThermalState.CRITICAL
                            PowerManager.THERMAL_STATUS_EMERGENCY -> ThermalState.EMERGENCY
                            PowerManager.THERMAL_STATUS_SHUTDOWN -> ThermalState.SHUTDOWN
                            else -> ThermalState.UNKNOWN
                        }
                    } else {
                        // currentThermalStatus exists only from API 29 (Q).
                        ThermalState.UNKNOWN
                    },
            )
        }
    }
}
