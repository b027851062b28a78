package app.camera

import android.app.ActivityManager
import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Debug
import android.os.PowerManager
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.common2.Status2
import app.core.CalvanoVerdictPolicy
import parking.DetectionMode
import app.location2.Refreshable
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
import bx.n0_2
import errors.ErrorReporter2
import io.bratavo.voi.photocapture.PhotoCaptureFragment2.CaptureState.CaptureMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraViewModel(
    coroutineContext: CoroutineContext,
    val cameraPermissionsKeeper: Refreshable,
    private val calvanoConfigFetcher: CalvanoConfigSource,
    internal val calvanoMlModelAssessor: Detector,
    internal val calvanoV2ModelAssessor: Scorer,
    internal val analyticsEventDispatcher: EventTracker,
    private val errorsDispatcher: ErrorReporter2,
    systemServiceProvider: SystemServiceProvider,
) : ScopedViewModel(coroutineContext) {
    var captureId: String? = null
    var sessionId: String? = null

    lateinit var cameraScopeHolder: n0_2
    var cameraProvider: ProcessCameraProvider? = null

    var cameraControl: J.c_2? = null
    var imageCapture: ImageCapture? = null
    /**
     * One thread runs camera tasks one at a time in submit order.
     */
    val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    var calvanoResult: CalvanoConfig? = null

    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    val captureAttemptTracker = CaptureAttemptTracker(MemoryThermalSampler(systemServiceProvider))

    internal val frameSampler = CalvanoVerdictPolicy(5)
    private val seenKeys = mutableSetOf<Any?>()

    val stateFlow = MutableStateFlow(CameraState())
    /**
     * Same flow object as stateFlow, not a copy.
     */
    val state: MutableStateFlow<CameraState> = stateFlow

    /**
     * Construction marks the first init as in progress, and permission changes from the keeper are
     * mirrored into the state.
     */
    init {
        stateFlow.update { it.copy(isFirstInitInProgress = true) }
        cameraPermissionsKeeper.permissions.observeForever { granted ->
            stateFlow.update { it.copy(cameraPermissionsGranted = granted) }
        }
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
                sessionId = sessionId,
                captureId = captureId,
                data = event,
                vehicleDetectionMode = configMode,
                targetFpr = config.leniency?.targetFpr,
                detectionWindowSize = config.detectionWindowSize,
                v2SamplingIntervalMs = config.v2SamplingIntervalMs,
            )
        )
    }

    fun setCameraPermissionsGranted(granted: Boolean) {
        stateFlow.update { it.copy(cameraPermissionsGranted = granted) }
    }

    fun onCameraBound(cameraBinding: c0.b_2, context: Context) {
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

        val adapter = cameraBinding.c

        // Re-apply the current linear zoom (0.5 if unknown) when wide angle is enabled
        if (stateFlow.value.wideAngleEnabled && wideAngleSupported) {
            val currentRatio = (adapter.a() as J.e_2?)?.zoomState?.value?.c() ?: 0.5f
            (adapter.cameraControl as J.c_2?)?.c(currentRatio)
        }

        // Without a zoom state the level falls back to 1f.
        val currentZoomLevel = (adapter.a() as J.e_2?)?.zoomState?.value?.d() ?: 1f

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
        super.onCleared()
        // shutdown accepts no new tasks but lets queued ones finish.
        cameraExecutor.shutdown()
    }

    data class CameraState(
        val captureMode: CaptureMode = CaptureMode.PARKING,
        val dialogStateWithoutLoading: Status2 = Status2.Running,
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
            if (dialogStateWithoutLoading is Status2.Idle) {
                Status2.Idle
            } else {
                if (isCapturing || !isCameraReady) {
                    // Show the loading dialog while taking a picture or while the camera is loading
                    Status2.Finished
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
                heapUsedMb = totalHeap.toDouble() / (1024 * 1024),
                systemRamFreeMb = systemRamFree?.toDouble()?.let { it / (1024 * 1024) },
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
