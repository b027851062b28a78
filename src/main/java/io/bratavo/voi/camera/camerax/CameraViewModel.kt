/*
 * Holds the camera screen's UI state as a state flow of CameraState and sends one-off navigation
 * through a shared flow of CameraEvent. On construction it marks the first init as in progress,
 * starts watching the camera permission LiveData and reads the Calvano config synchronously. If
 * Calvano is enabled it starts a delay coroutine and an assessment coroutine. Each permission
 * change is copied into the state, and a denial also emits a navigation event. onCleared must run
 * to remove the permanent observer and stop the capture executor.
 */
package io.bratavo.voi.camera.camerax

import analytics.AnalyticsEventDispatcher
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.Observer
import coroutines.CoroutineContextHolder
import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.DebugLogger
import permissions.CameraPermissionsKeeper
import calvano.CalvanoConfigFetcher
import snapguardmodel.CalvanoMlModelAssessor
import app.scope.ScopedViewModel as BaseViewModel

class CameraViewModel(
    coroutineContext: CoroutineContextHolder,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
    private val cameraPermissionsKeeper: CameraPermissionsKeeper,
    private val calvanoConfigFetcher: CalvanoConfigFetcher,
    private val calvanoMlModelAssessor: CalvanoMlModelAssessor,
    private val debugLogger: DebugLogger,
) : BaseViewModel(coroutineContext) {

    /**
     * One background thread for camera work; it is shut down in onCleared and cannot be reused
     * afterwards.
     */
    private val cameraExecutor = Executors.newSingleThreadExecutor()
    private var imageCapture: ImageCapture? = null
    var imageFilePath: String? = null

    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraControl: CameraControl? = null
    private var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    private var job: Job? = null

    private val mutableState = MutableStateFlow(CameraState())
    /**
     * Exposes the mutable flow itself, so holders of state can also change it, as init does below.
     */
    val state = mutableState

    private val mutableEvents = MutableSharedFlow<CameraEvent>()
    val events = mutableEvents.asSharedFlow()

    private val permissionsObserver = Observer<Boolean> { permissionsGranted ->
        mutableState.update {
            it.copy(cameraPermissionsGranted = permissionsGranted)
        }
        if (!permissionsGranted) {
            // emit suspends, so it needs a coroutine; with no replay, an event emitted while
            // nobody collects events is dropped.
            launch {
                mutableEvents.emit(CameraEvent.NavigateToCameraPermissions)
            }
        }
    }

    init {
        state.update {
            it.copy(isFirstInitInProgress = true)
        }
        // observeForever is not bound to a lifecycle, so the observer stays registered until
        // onCleared removes it.
        cameraPermissionsKeeper.cameraPermissionsGranted().observeForever(permissionsObserver)

        val calvanoConfig = calvanoConfigFetcher.fetchConfig()

        mutableState.update {
            it.copy(calvanoEnabled = calvanoConfig.isEnabled)
        }

        if (!calvanoConfig.isEnabled) {
            job?.cancel()
        } else {
            // Seconds to milliseconds, for example 3 gives 3000; zero or a negative value makes
            // the first argument false.
            val userOnScreenDelayMillis = calvanoConfig.delaySeconds * 1000L
            launch {
                runCalvanoDelay(userOnScreenDelayMillis > 0, userOnScreenDelayMillis)
            }

            job?.cancel()
            // Keeps the assessment coroutine in job so a later start can cancel it and only one
            // assessment runs at a time.
            job = launch { runCalvanoAssessment(config = calvanoConfig) }
        }
    }

    /**
     * [onCleared] is called when the ViewModel is no longer used and will be destroyed.
     */
    public override fun onCleared() {
        // Remove the forever observer first so no permission callback updates state once the
        // ViewModel is being torn down.
        cameraPermissionsKeeper.cameraPermissionsGranted().removeObserver(permissionsObserver)
        super.onCleared()
        cameraExecutor.shutdown()
    }

    data class CameraState(
        val cameraPermissionsGranted: Boolean = true,
        val previewView: PreviewView? = null,
        val isCameraReady: Boolean = false,
        val isFirstInitInProgress: Boolean = false,
        val showPhotoCapturedView: Boolean = false,
        val isCapturing: Boolean = false,
        val imageData: ByteArray? = null,
        val isTorchOn: Boolean = false,
        val isTorchSupported: Boolean = false,
        val showArtificialFrontFlash: Boolean = false,
        val wideAngleSupported: Boolean = false,
        val calvanoEnabled: Boolean = false,
        val hideCaptureButton: Boolean = false,
        val vehicleDetected: Boolean = false,
        val shouldUseWideAngleDebugText: String = "",
        val wideAngleZoomDebugText: String = "",
    ) {
        val captureEnabled = isCapturing || !isCameraReady
        /**
         * While isFirstInitInProgress is true, as init sets it, isIdle stays false even though the
         * camera is not ready.
         */
        val isIdle = !isCameraReady && !isFirstInitInProgress

        /**
         * The flash button appears only when the torch is supported and no captured photo is being
         * shown.
         */
        val showFlashButton = isTorchSupported && !showPhotoCapturedView
    }

    sealed class CameraEvent {
        data object NavigateToCameraPermissions : CameraEvent()
    }
}
