package com.telrofen.camera

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.util.Size
import android.view.View
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telrofen.camera.analysis.AnalysisCallback
import com.telrofen.camera.analysis.FrameAnalyzerWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.Executors

/**
 * The SDK's camera: binds a CameraX preview and frame analysis to the lifecycle owner, sends the
 * analyzer's event for every analysed frame on [analysisEvents], and controls the bound camera's
 * zoom and exposure.
 */
class IncodeCamera<T : AnalysisCallback>(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    val previewView: PreviewView,
    frameAnalyzer: FrameAnalyzerWrapper<T>,
) {

    /**
     * The cameras, resolutions and analysis image format to start with.
     */
    class Config(
        val cameraSelector: IncodeCameraSelector,
        val previewResolutionSelector: ResolutionSelector,
        val analysisResolutionSelector: ResolutionSelector,
        val analyzerFormat: Int = ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888,
    )

    /** The bound camera's info and controls. */
    class InstanceHolder(val cameraInfo: CameraInfo, val cameraControl: CameraControl)

    val frameAnalyzerWrapper: FrameAnalyzerWrapper<T> = frameAnalyzer

    /** Events of the analysed frames; nothing is sent while processing is disabled. */
    val analysisEvents: Flow<T> get() = frameAnalyzerWrapper.events

    private val _cameraState = MutableStateFlow<IncodeCameraState>(IncodeCameraState.NotInitialized)
    val cameraState: StateFlow<IncodeCameraState> = _cameraState

    lateinit var config: Config
        private set

    private var cameraProvider: ProcessCameraProvider? = null

    private var instanceHolder: InstanceHolder? = null

    private var preview: Preview? = null

    /** The resolution the preview runs at; null until the camera has started. */
    val previewResolution: Size? get() = preview?.resolutionInfo?.resolution

    private val analysisExecutor by lazy { Executors.newSingleThreadExecutor() }

    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = analysisExecutor.shutdown()
        })
    }

    /** The session of [device] that hands this camera its frames, when CameraX had none to bind. */
    private var deviceSession: AutoCloseable? = null

    /** Ends the device's session with the lifecycle; added once however often the device is opened. */
    private val deviceSessionObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = unbindAll()
    }

    /**
     * Binds preview and analysis for the config; the outcome is reported on [cameraState].
     */
    fun startCamera(config: Config) {
        this.config = config
        val providerFuture = try {
            ProcessCameraProvider.getInstance(context)
        } catch (e: Exception) {
            failOrOpenDevice(e)
            return
        }
        providerFuture.addListener({
            try {
                val provider = providerFuture.get()
                cameraProvider = provider
                val preview = Preview.Builder()
                    .setResolutionSelector(config.previewResolutionSelector)
                    .build()
                preview.surfaceProvider = previewView.surfaceProvider
                this.preview = preview
                val analysis = ImageAnalysis.Builder()
                    .setResolutionSelector(config.analysisResolutionSelector)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .setOutputImageFormat(config.analyzerFormat)
                    .build()
                analysis.setAnalyzer(analysisExecutor, frameAnalyzerWrapper)
                provider.unbindAll()
                val camera = provider.bindToLifecycle(lifecycleOwner, config.cameraSelector.toCameraSelector(), preview, analysis)
                instanceHolder = InstanceHolder(camera.cameraInfo, camera.cameraControl)
                camera.cameraInfo.cameraState.observe(lifecycleOwner, CameraObserver { state: Any? ->
                    (state as? CameraState)?.error?.cause?.let { _cameraState.value = IncodeCameraState.Error(it) }
                })
                _cameraState.value = IncodeCameraState.Initialized
            } catch (e: Exception) {
                failOrOpenDevice(e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /** CameraX could not give a camera: the frames come from [device] if there is one, else the start failed. */
    private fun failOrOpenDevice(error: Exception) {
        deviceSession?.close()
        deviceSession = null
        val session = device?.open(config.cameraSelector.facing) { frame -> frameAnalyzerWrapper.onFrame(frame) }
        if (session == null) {
            _cameraState.value = IncodeCameraState.Error(error)
            return
        }
        deviceSession = session
        // As CameraX's binding does, the device's session ends with the lifecycle it was opened for.
        lifecycleOwner.lifecycle.addObserver(deviceSessionObserver)
        _cameraState.value = IncodeCameraState.Initialized
    }

    fun unbindAll() {
        cameraProvider?.unbindAll()
        instanceHolder = null
        deviceSession?.close()
        deviceSession = null
    }

    fun hide() = setPreviewVisibility(View.INVISIBLE)

    fun show() = setPreviewVisibility(View.VISIBLE)

    /** Callers may be off the main thread (the view models' IO work); the view changes on it. */
    private fun setPreviewVisibility(visibility: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            previewView.visibility = visibility
        } else {
            ContextCompat.getMainExecutor(context).execute { previewView.visibility = visibility }
        }
    }

    fun isZoomSupported(): Boolean = instanceHolder?.let(IncodeCameraIsZoomSupported) ?: false

    fun isExposureCompensationSupported(): Boolean =
        instanceHolder?.let(IncodeCameraIsExposureCompensationSupported) ?: false

    /** The current exposure compensation index; 0 before the camera is bound. */
    val exposureCompensationIndex: Int
        get() = instanceHolder?.let(IncodeCameraGetExposureCompensationIndex) ?: 0

    fun setMaxZoom() {
        instanceHolder?.let(IncodeCameraZoomCameraToMax)
    }

    fun resetZoom() {
        instanceHolder?.let(IncodeCameraResetCameraZoom)
    }

    fun setMaxExposureCompensation() {
        val holder = instanceHolder ?: return
        setExposureCompensationIndex(holder.cameraInfo.exposureState.exposureCompensationRange.upper)
    }

    fun setMinExposureCompensation() {
        val holder = instanceHolder ?: return
        setExposureCompensationIndex(holder.cameraInfo.exposureState.exposureCompensationRange.lower)
    }

    /** Waits until the camera has applied the index. */
    fun setExposureCompensationIndex(index: Int) {
        instanceHolder?.cameraControl?.setExposureCompensationIndex(index)?.get()
    }

    /**
     * A camera that CameraX does not reach, which hands upright frames to whoever opens it until
     * the session is closed. Where CameraX finds no camera to bind (the host this app runs on has
     * none), the cameras take their frames from [device], when one is installed.
     */
    fun interface FrameDevice {
        fun open(facing: IncodeCameraSelector.Facing, onFrame: (Bitmap) -> Unit): AutoCloseable
    }

    companion object {
        /** The camera outside CameraX, if any (the device stand-in of stubs/ installs itself here). */
        @JvmStatic
        @Volatile
        var device: FrameDevice? = null

        @JvmStatic
        fun invokeCallback(event: Any?, callback: Function1<Any?, Unit>) {
            callback(event)
        }
    }
}
