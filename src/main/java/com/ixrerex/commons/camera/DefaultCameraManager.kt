/*
 * Runs the legacy android.hardware.Camera API behind CameraManagerInterface: it shows the preview
 * on a TextureView it adds to a scan view and passes each preview frame to a
 * CameraCallbackInterface. Opening, configuring, stopping and releasing the camera run as Runnable
 * tasks on a single-thread executor, while touch, click and surface-texture events arrive on the
 * UI thread. A shared lock object guards the camera handle and the preview buffer between those
 * threads. After setup, the surface-texture callback or reinitCamera queues a task that opens the
 * camera, picks a preview size and focus mode, computes a scaling matrix and starts a buffered
 * preview. Results reach the callback through TextureView.post, and switching cameras queues stop,
 * release and reopen tasks that the single worker runs in submission order.
 */
package com.ixrerex.commons.camera

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.Camera.CameraInfo
import android.os.Build
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.views.ScanView
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import com.ixrerex.sdk.views.IxrerexScanView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements the click, touch and surface-texture listeners itself, so every event from the
 * TextureView built in setup is routed to this instance.
 */
class DefaultCameraManager : CameraManagerInterface, Camera.PreviewCallback, View.OnClickListener, View.OnTouchListener,
    TextureView.SurfaceTextureListener {
    /**
     * Non-null only between a successful open in openCameraAndNotify and ReleaseCameraTask; read
     * and written under lock because tasks and UI callbacks run on different threads.
     */
    private var camera: Camera? = null
    /**
     * Index handed to Camera.open; setCameraFacing and changeCamera choose it, and openCamera
     * resets it to 0 when out of range.
     */
    private var cameraIndex = 0
    /**
     * Single reusable frame buffer for setPreviewCallbackWithBuffer; allocated lazily in
     * startPreview, dropped on release, and re-queued after every frame.
     */
    private var previewBuffer: ByteArray? = null
    var textureView: TextureView? = null
    override var cameraCallback: CameraCallbackInterface? = null
    /**
     * Set only when startPreview succeeds and cleared by StopPreviewTask, which calls
     * camera.stopPreview only while this is true.
     */
    override var inPreview = false
    /**
     * Holds the argument of the last stopPreview call and is cleared at the end of startPreview;
     * while true, the configure tasks open and configure the camera but skip startPreview, and
     * onTouch ignores taps.
     */
    override var isPausePreview = false
    override var isFrontFacing = false
    override var isFlashOn = false
    /**
     * When true and the opened camera supports flash, openCameraAndNotify turns the flash on right
     * after opening.
     */
    override var enableFlashOnStart = false
    /**
     * Written by applyFocusMode: true for auto or macro focus, where a tap starts an autofocus
     * cycle instead of setting focus areas.
     */
    override var manualFocusEnabled = false
    /**
     * True while an autoFocus cycle is pending; requestFocus drops taps until the callback or
     * ReleaseCameraTask clears it.
     */
    override var focusing = false
    /**
     * Flipped on each startPreview failure so that the first failure reopens the camera and the
     * next one reports the error; reset to false on success.
     */
    private var previewRetried = false
    /**
     * When null, computePreviewMatrix uses chooseDefaultPreviewSize; otherwise it uses
     * selectPreviewSize with this as the minimum.
     */
    override var requestedSize: Size? = null
    private val lock = Any()

    /**
     * Ignores the success flag and only clears focusing, so the next tap may start a new cycle
     * whether or not focus locked.
     */
    private val autoFocusCallback = Camera.AutoFocusCallback { _, _ -> focusing = false }

    override var rotationManager = DeviceRotationManager()

    /**
     * Camera preview size in sensor orientation, also used to size the frame buffer; it stays 0x0
     * until computePreviewMatrix runs, and startPreview allocates no buffer while it is zero.
     */
    override var previewSize = Size(0, 0)

    /**
     * Mutated in place by configurePreview and computePreviewMatrix, then handed to
     * onPreviewAvailable.
     */
    override var previewProperties = PreviewProperties()

    /**
     * One worker thread, so camera tasks never overlap and run strictly in the order they were
     * submitted.
     */
    override var executorService: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Queues the release instead of releasing at once, so it runs after tasks already submitted,
     * such as a pending StopPreviewTask.
     */
    override fun destroy() {
        executorService.submit(ReleaseCameraTask())
    }

    override val hasMultipleCameras: Boolean
        get() = Camera.getNumberOfCameras() > 1

    /**
     * Reads the live parameters under the lock. The result is false when no camera is open, when
     * the mode list is null or when reading fails; otherwise it is true if torch or on mode is
     * listed.
     */
    override val isFlashSupported: Boolean
        get() {
            var isFlashSupported = false
            // always lock around camera since it can be released from another thread
            synchronized(lock) {
                if (camera != null) {
                    try {
                        val parameters = camera!!.parameters
                        val supportedFlashModes = parameters.supportedFlashModes
                        if (supportedFlashModes != null) {
                            isFlashSupported =
                                supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) || supportedFlashModes.contains(
                                    Camera.Parameters.FLASH_MODE_ON
                                )
                        }
                    } catch (e: Exception) {
                        Log.printStackTrace(e)
                    }
                }
            }
            return isFlashSupported
        }

    /**
     * Picks the first camera whose facing matches, falling back to index 0 when none does;
     * openCamera recomputes isFrontFacing when the camera is reopened.
     */
    override fun setCameraFacing(front: Boolean) {
        cameraIndex = 0
        val cameraInfo = CameraInfo()
        val cameraCount = Camera.getNumberOfCameras()
        for (camIdx in 0 until cameraCount) {
            try {
                Camera.getCameraInfo(camIdx, cameraInfo)
            } catch (e: Exception) {
                Log.printStackTrace(e)
                // A camera whose info cannot be read is skipped and the scan continues, unlike the
                // IxrerexCameraFacing overload, which stops scanning.
                continue
            }
            isFrontFacing = cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT
            if (front && cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT || !front && cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                cameraIndex = camIdx
                break
            }
        }
        // only restart the camera if it is already started
        if (!isPausePreview && camera != null) {
            try {
                // do not restart the preview yet
                stopPreview(false)
                destroy()
                reinitCamera()
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    /**
     * Cycles through all cameras with wrap-around: with 2 cameras, index 1 becomes 2, which is out
     * of range, so it wraps to 0; stop, release and reopen are then queued in that order.
     */
    override fun changeCamera() {
        try {
            val numberOfCameras = Camera.getNumberOfCameras()
            if (numberOfCameras > 0) {
                cameraIndex += 1
                if (cameraIndex >= numberOfCameras) {
                    cameraIndex = 0
                }
                // do not restart the preview yet
                stopPreview(false)
                destroy()
                reinitCamera()
            }
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
    }

    /**
     * The JVM lock is reentrant, so calling isFlashSupported inside it is fine; isFlashOn changes
     * only when a camera is open and supports flash.
     */
    override fun setFlash(on: Boolean) {
        // always lock around camera since it can be released from another thread
        synchronized(lock) {
            if (camera == null) {
                return
            }
            if (!isFlashSupported) {
                return
            }
            isFlashOn = on
            try {
                val parameters = camera!!.parameters
                applyFlashMode(parameters, on)
                camera!!.parameters = parameters
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    /**
     * Turning off works whenever a mode list exists; turning on prefers torch over on; a null list
     * leaves the flash mode untouched.
     */
    private fun applyFlashMode(parameters: Camera.Parameters, on: Boolean) {
        if (parameters.supportedFlashModes != null && !on) {
            parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
            return
        }
        if (parameters.supportedFlashModes != null && parameters.supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            return
        }
        if (parameters.supportedFlashModes != null && parameters.supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.flashMode = Camera.Parameters.FLASH_MODE_ON
        }
    }

    /**
     * Image size comes from previewProperties.preview, which is already swapped to width and
     * height in portrait, so it matches the frame orientation the callback sees.
     */
    override fun fillImageData(imageData: ImageData) {
        imageData.cameraPosition = if (isFrontFacing) ImageData.CameraPosition.FRONT else ImageData.CameraPosition.BACK
        imageData.orientationMode = rotationManager.screenOrientation
        imageData.imageSize.width = previewProperties.preview.width
        imageData.imageSize.height = previewProperties.preview.height
        imageData.flashMode = isFlashOn
    }

    /**
     * Captures the current surface texture, view size and rotation at submission time; without a
     * texture view it passes a null surface and a 0x0 size.
     */
    override fun reinitCamera() {
        executorService.submit(
            ConfigureSurfaceTask(
                textureView?.surfaceTexture,
                textureView?.width ?: 0,
                textureView?.height ?: 0,
                rotationManager.isScreenPortrait,
                rotationManager.displayRotation
            )
        )
    }

    /**
     * Adding at index 0 puts the preview below every other child of the scan view; the camera is
     * not opened here but once the surface texture becomes available.
     */
    override fun setup(
        context: Context,
        owner: LifecycleOwner,
        scanView: ScanView,
        cameraCallback: CameraCallbackInterface
    ) {
        val textureView = TextureView(context)
        textureView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        scanView.addView(textureView, 0)
        val observer = textureView.viewTreeObserver
        // scanView must be a IxrerexScanView, or the cast throws.
        observer?.addOnGlobalLayoutListener((scanView as IxrerexScanView).interfaces)
        textureView.surfaceTextureListener = this
        textureView.isOpaque = false
        textureView.setOnClickListener(this)
        textureView.setOnTouchListener(this)
        this.textureView = textureView
        scanView.invalidate()
        this.cameraCallback = cameraCallback
    }

    /**
     * isPausePreview is written at once on the calling thread, before the queued task stops the
     * camera.
     */
    override fun stopPreview(restartPreview: Boolean) {
        executorService.submit(StopPreviewTask())
        isPausePreview = restartPreview
    }

    private inner class StopPreviewTask : Runnable {
        override fun run() {
            // Turns the flash off first, which also resets isFlashOn, so a restarted preview
            // begins with the flash off.
            setFlash(false)
            // always lock around camera since it can be released from another thread
            synchronized(lock) {
                if (inPreview) {
                    if (camera != null) {
                        camera!!.stopPreview()
                    }
                }
            }
            inPreview = false
        }
    }

    /**
     * Clearing previewBuffer makes the next startPreview allocate a new buffer sized for whatever
     * preview size the reopened camera gets.
     */
    private inner class ReleaseCameraTask : Runnable {
        override fun run() {
            synchronized(lock) {
                if (camera != null) {
                    camera!!.release()
                }
                camera = null
                previewBuffer = null
                focusing = false
            }
        }
    }

    /**
     * Carries values captured when it was queued; open, configure and start all happen under one
     * hold of the lock, so no release or flash change can interleave.
     */
    private inner class ConfigureSurfaceTask(
        surface: SurfaceTexture?,
        width: Int,
        height: Int,
        portrait: Boolean,
        displayRotation: Int
    ) : Runnable {
        var surfaceTexture: SurfaceTexture? = surface
        var width: Int
        var height: Int
        var portrait: Boolean
        var displayRotation: Int

        init {
            this.width = width
            this.height = height
            this.portrait = portrait
            this.displayRotation = displayRotation
        }

        override fun run() {
            synchronized(lock) {
                openCameraAndNotify()
                configurePreview(
                    surfaceTexture,
                    width,
                    height,
                    portrait,
                    displayRotation
                )
                if (!isPausePreview) {
                    startPreview()
                }
            }
        }
    }

    /**
     * Keeps the open camera and only tells the callback the preview stopped, recomputes size,
     * orientation and matrix for the new surface, and restarts unless paused.
     */
    private inner class SurfaceSizeChangeTask(
        surface: SurfaceTexture?,
        width: Int,
        height: Int,
        portrait: Boolean,
        displayRotation: Int
    ) : Runnable {
        var surfaceTexture: SurfaceTexture? = surface
        var width: Int
        var height: Int
        var portrait: Boolean
        var displayRotation: Int

        init {
            this.width = width
            this.height = height
            this.portrait = portrait
            this.displayRotation = displayRotation
        }

        override fun run() {
            synchronized(lock) {
                camera
                if (cameraCallback != null) {
                    cameraCallback!!.onStopPreview()
                }
                configurePreview(
                    surfaceTexture,
                    width,
                    height,
                    portrait,
                    displayRotation
                )
                if (!isPausePreview) {
                    startPreview()
                }
            }
        }
    }

    /**
     * Keeps the last size in list order that either covers the requested size or covers the
     * current selection. Example: request 1280x720 with list [1920x1080, 640x480, 1280x720];
     * 1920x1080 stays, 640x480 fails both tests, and 1280x720 is selected. An empty list throws at
     * index 0.
     */
    private fun selectPreviewSize(parameters: Camera.Parameters): Size {
        var selectedSize = parameters.supportedPreviewSizes[0]
        if (requestedSize != null) {
            for (size in parameters.supportedPreviewSizes) {
                if (size.width >= requestedSize!!.width && size.height >= requestedSize!!.height || size.width >= selectedSize.width && size.height >= selectedSize.height) {
                    selectedSize = size
                }
            }
        }
        return Size(selectedSize.width, selectedSize.height)
    }

    /**
     * Retries Camera.open with no pause between attempts for up to 2000 ms; if it never succeeds
     * it returns null, and the last error reaches the callback only when a texture view exists.
     */
    private fun openCamera(cameraFacing: Int): Camera? {
        var camera: Camera? = null
        val numberOfCameras = Camera.getNumberOfCameras()
        cameraIndex = if (numberOfCameras > 0 && cameraFacing < numberOfCameras) cameraFacing else 0
        val info = CameraInfo()
        try {
            Camera.getCameraInfo(cameraFacing, info)
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
        isFrontFacing = info.facing == CameraInfo.CAMERA_FACING_FRONT
        val begin = System.currentTimeMillis()
        var lastError: Throwable? = null
        while (camera == null && System.currentTimeMillis() - begin <= 2000) {
            // try to open the camera for 2 seconds only
            try {
                camera = Camera.open(cameraFacing)
            } catch (e: Throwable) {
                lastError = e
            }
        }
        if (camera == null && lastError != null && textureView != null) {
            textureView!!.post {
                notifyCameraError(lastError)
            }
        }
        return camera
    }

    /**
     * The same array is queued back right after the callback returns, so the camera may overwrite
     * it with the next frame; the callback must copy any data it keeps.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (cameraCallback != null) {
            cameraCallback!!.onPreviewFrame(data)
        }
        // always lock around the preview buffer since it can be released from another thread
        synchronized(lock) {
            if (previewBuffer != null) {
                camera.addCallbackBuffer(previewBuffer)
            }
        }
    }

    /**
     * Maps a 100-pixel square around the tap into camera coordinates. Example: view width 1000, x
     * = 500 gives left 2000*450/1000-1000 = -100 and right 100; y is mapped the same way using the
     * height.
     */
    override fun requestFocus(x: Int, y: Int) {
        val w = if (textureView != null) textureView!!.width else 0
        val h = if (textureView != null) textureView!!.height else 0
        val targetSize = 100
        // these calculations of the rectangle bounding we send to the camera for mettering / focusing
        // the coordinates must be within a range of [-1000, 1000]
        val left = (2000f * (x - targetSize / 2) / w - 1000).toInt()
        val right = (2000f * (x + targetSize / 2) / w - 1000).toInt()
        val top = (2000f * (y - targetSize / 2) / h - 1000).toInt()
        val bottom = (2000f * (y + targetSize / 2) / h - 1000).toInt()

        // always lock around camera since it can be released from another thread
        synchronized(lock) {
            try {
                val camera = camera ?: return
                if (focusing) {
                    // there is already a focus operation in progress
                    return
                }
                // In auto or macro mode the tap position is not used; the camera runs one focus
                // cycle over its own area.
                if (manualFocusEnabled) {
                    // trigger an autofocus cycle
                    focusing = true
                    camera.autoFocus(autoFocusCallback)
                } else {
                    // set focus and metering areas to the rectangle bounding
                    val parameters = camera.parameters
                    applyFocusArea(
                        parameters, Rect(
                            left,
                            top,
                            right,
                            bottom
                        )
                    )
                    camera.parameters = parameters
                }
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    /**
     * Uses the same area with weight 1 for both focus and metering, and sets each only when the
     * camera supports at least one area of that kind.
     */
    private fun applyFocusArea(parameters: Camera.Parameters, rect: Rect) {
        val list = ArrayList<Camera.Area>()
        list.add(Camera.Area(rect, 1))
        if (parameters.maxNumFocusAreas > 0) {
            parameters.focusAreas = list
        }
        if (parameters.maxNumMeteringAreas > 0) {
            parameters.meteringAreas = list
        }
    }

    /**
     * NV21 uses 12 bits per pixel, so a 1280x720 preview gets a 1280*720*12/8 = 1,382,400-byte
     * buffer.
     */
    override fun startPreview() {
        // always lock around camera since it can be released from another thread
        synchronized(lock) {
            if (camera != null) {
                try {
                    if (previewBuffer == null && previewSize.width != 0 && previewSize.height != 0) {
                        // allocate our own preview buffer, sized from the preview size and the NV21 bits per pixel
                        previewBuffer =
                            ByteArray(previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8)
                    }
                    // add the buffer for the preview
                    camera!!.addCallbackBuffer(previewBuffer)
                    camera!!.setPreviewCallbackWithBuffer(this)
                    camera!!.startPreview()
                    inPreview = true
                    previewRetried = false
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                    // retry once on a released camera; a second failure is reported
                    destroy()
                    // Trace: the first failure sets previewRetried to true and queues a reopen
                    // after the release; if that preview fails too, it flips back to false and the
                    // error is posted.
                    previewRetried = !previewRetried
                    if (previewRetried) reinitCamera() else textureView?.post { notifyCameraError(e) }
                }
            }
            // Cleared even when no camera is open, so a later configure task will start the
            // preview.
            isPausePreview = false
        }
    }

    /**
     * For the listed models, a first entry of 1920x1080 is removed from the list the parameters
     * return, and scanning starts from the next entry. It then keeps the last size at least as
     * large as the current pick in both sides, e.g. [1280x720, 1920x1080, 640x480] gives
     * 1920x1080.
     */
    private fun chooseDefaultPreviewSize(parameters: Camera.Parameters): Size {
        var previewSize = parameters.supportedPreviewSizes
        var selectedSize = previewSize[0]
        if (FALLBACK_PREVIEW_FORMAT_LIST.contains(Build.MODEL) && selectedSize.width == 1920 && selectedSize.height == 1080) {
            previewSize.removeAt(0)
            selectedSize = previewSize[0]
        }
        for (size in previewSize) {
            if (size.width >= selectedSize.width && size.height >= selectedSize.height) {
                selectedSize = size
            }
        }
        return Size(selectedSize.width, selectedSize.height)
    }

    /**
     * The flash check and setFlash take the lock again after the open; availability is posted to
     * the UI thread only when the open succeeded.
     */
    private fun openCameraAndNotify() {
        synchronized(lock) { camera = openCamera(cameraIndex) }
        val flashSupported = isFlashSupported
        if (flashSupported && enableFlashOnStart) {
            setFlash(true)
        }
        if (camera != null && textureView != null) {
            textureView!!.post {
                notifyCameraAvailable(flashSupported)
            }
        }
    }

    private fun notifyCameraAvailable(flashSupported: Boolean) {
        cameraCallback?.onCameraAvailable(flashSupported)
    }

    private fun notifyCameraError(throwable: Throwable) {
        cameraCallback?.onCameraError(throwable)
    }

    /**
     * First trigger for opening the camera: the surface now exists and its size is known.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        executorService.submit(
            ConfigureSurfaceTask(
                surface,
                width,
                height,
                rotationManager.isScreenPortrait,
                rotationManager.displayRotation
            )
        )
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        executorService.submit(
            SurfaceSizeChangeTask(
                surface,
                width,
                height,
                rotationManager.isScreenPortrait,
                rotationManager.displayRotation
            )
        )
    }

    /**
     * Passing isPausePreview back keeps the pause state unchanged; returning true lets the
     * TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        stopPreview(isPausePreview)
        destroy()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    /**
     * Order matters: computePreviewMatrix sets the preview size on the parameters before they are
     * applied, and the matrix is posted because setTransform must run on the UI thread. A
     * setPreviewTexture failure is only logged, and configuration goes on.
     */
    private fun configurePreview(
        surface: SurfaceTexture?,
        width: Int,
        height: Int,
        portrait: Boolean,
        displayRotation: Int
    ) {
        // always lock around camera since it can be released from another thread
        synchronized(lock) {
            if (camera != null) {
                try {
                    camera!!.setPreviewTexture(surface)
                } catch (e: Throwable) {
                    Log.e(
                        TAG,
                        "Exception in setPreviewTexture()", e
                    )
                }
                val parameters = camera!!.parameters
                applyFocusMode(parameters, FALLBACK_AUTO_FOCUS_LIST.contains(Build.MODEL))

                // compute scaleX and scaleY
                val matrix = computePreviewMatrix(parameters, width, height, portrait)
                val info = CameraInfo()
                try {
                    Camera.getCameraInfo(cameraIndex, info)
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
                previewProperties.orientation = calculateCameraRotation(info, displayRotation)
                if (camera != null) {
                    camera!!.setDisplayOrientation(previewProperties.orientation)
                }
                if (camera != null) {
                    camera!!.parameters = parameters
                }
                previewProperties.sensorRotation = info.orientation
                previewProperties.surface = Size(width, height)
                previewProperties.camera =
                    Size(previewSize.width, previewSize.height)
                previewProperties.frontFacing = isFrontFacing
                previewProperties.previewFormat = parameters.previewFormat
                previewProperties.isPortrait = portrait
                // Read back from the camera after the parameters were applied, so this is the rate
                // the camera accepted.
                previewProperties.maxFps = camera?.parameters?.previewFrameRate ?: 0
                if (textureView != null) {
                    textureView!!.post {
                        notifyPreviewAvailable(matrix)
                    }
                }
            }
        }
    }

    private fun notifyPreviewAvailable(matrix: Matrix) {
        cameraCallback?.onPreviewAvailable(previewProperties)
        textureView?.setTransform(matrix)
    }

    /**
     * Preference order is continuous picture, continuous video, auto, then macro; forceAutoFocus
     * skips both continuous modes. If no listed mode is supported, neither the focus mode nor
     * manualFocusEnabled changes.
     */
    private fun applyFocusMode(parameters: Camera.Parameters, forceAutoFocus: Boolean) {
        val supportedFocusModes = parameters.supportedFocusModes
        if (!forceAutoFocus && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            // continuous focus
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            manualFocusEnabled = false
        } else if (!forceAutoFocus && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            // continuous focus
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            manualFocusEnabled = false
        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            // autofocus, triggered on touch
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            manualFocusEnabled = true
        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
            // macro focus, triggered on touch
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
            manualFocusEnabled = true
        }
    }

    /**
     * Scales the view so the preview fills it without distortion, centre-cropping the overflow.
     * Portrait example: surface 1080x2160 (ratio 2.0) and preview 1280x720 (ratio about 1.78) take
     * the second branch; the new width is 2160/1.78, about 1215, so scaleX is about 1.125 and
     * scaleY is 1.
     */
    private fun computePreviewMatrix(
        parameters: Camera.Parameters,
        surfaceWidth: Int,
        surfaceHeight: Int,
        portrait: Boolean
    ): Matrix {
        // choose the largest supported preview size, or one that meets the requested size
        previewSize =
            if (requestedSize == null) chooseDefaultPreviewSize(parameters) else selectPreviewSize(
                parameters
            )
        // Long side over short side, so it is at least 1 for any non-zero surface; a zero side
        // yields Infinity or NaN, which the NaN branches handle.
        val containerRatioMin =
            if (surfaceWidth > surfaceHeight) surfaceWidth / surfaceHeight.toFloat() else
                surfaceHeight / surfaceWidth.toFloat()
        val cameraRatio = previewSize.width / previewSize.height.toFloat()
        try {
            // Sets a parameter key that not all cameras know; any failure is ignored.
            parameters["metering"] = "center"
        } catch (ignore: Exception) {
        }
        parameters.setPreviewSize(previewSize.width, previewSize.height)
        var scaleX: Float
        var scaleY: Float
        var newSurfaceWidth = surfaceWidth
        var newSurfaceHeight = surfaceHeight
        // Square preview: the surface is stretched to a square of its longer side, e.g. 1080x1920
        // gives scaleX 1920/1080, about 1.78, and scaleY 1.
        if (cameraRatio == 1.0f) {
            previewProperties.preview = Size(
                previewSize.width,
                previewSize.height
            )
            val resultSize = if (surfaceWidth > surfaceHeight) surfaceWidth else surfaceHeight
            scaleX = resultSize / surfaceWidth.toFloat()
            scaleY = resultSize / surfaceHeight.toFloat()
            newSurfaceWidth = resultSize
            newSurfaceHeight = resultSize
        } else if (portrait) {
            // Portrait frames are reported with width and height swapped relative to the sensor
            // size.
            previewProperties.preview = Size(
                previewSize.height,
                previewSize.width
            )
            if (cameraRatio >= containerRatioMin) {
                scaleX = 1.0f
                newSurfaceHeight = (cameraRatio * surfaceWidth).toInt()
                scaleY = newSurfaceHeight.toFloat() / surfaceHeight
            } else if (cameraRatio < containerRatioMin) {
                scaleY = 1.0f
                newSurfaceWidth = (surfaceHeight / cameraRatio).toInt()
                scaleX = newSurfaceWidth.toFloat() / surfaceWidth
            } else {
                // ratios are not comparable (NaN)
                scaleX = 1f
                scaleY = 1f
                newSurfaceWidth = 0
                newSurfaceHeight = 0
            }
        } else {
            previewProperties.preview = Size(
                previewSize.width,
                previewSize.height
            )
            // Landscape example: surface 2160x1080 (ratio 2.0) and camera ratio 1.78 take this
            // branch; the new height is 2160/1.78, about 1215, so scaleY is about 1.125.
            if (cameraRatio <= containerRatioMin) {
                scaleX = 1.0f
                newSurfaceHeight = (surfaceWidth / cameraRatio).toInt()
                scaleY = newSurfaceHeight.toFloat() / surfaceHeight
            } else if (cameraRatio > containerRatioMin) {
                scaleY = 1.0f
                newSurfaceWidth = (surfaceHeight * cameraRatio).toInt()
                scaleX = newSurfaceWidth.toFloat() / surfaceWidth
            } else {
                // ratios are not comparable (NaN)
                scaleX = 1f
                scaleY = 1f
                newSurfaceWidth = 0
                newSurfaceHeight = 0
            }
        }
        previewProperties.scaledPreview = Size(newSurfaceWidth, newSurfaceHeight)

        // scale around the surface center
        val matrix = Matrix()
        // Scaling about the centre crops the overflow equally from both sides.
        matrix.setScale(scaleX, scaleY, surfaceWidth / 2f, surfaceHeight / 2f)
        return matrix
    }

    /**
     * Converts the display rotation to degrees, with unknown values treated as 0, and combines it
     * with the sensor orientation. Example: a back camera at 90 with ROTATION_0 gives
     * (90-0+360)%360 = 90. A front camera at 270 with ROTATION_90 gives (360-(360%360))%360 = 0,
     * using the mirrored formula.
     */
    fun calculateCameraRotation(info: CameraInfo, displayRotation: Int): Int {
        var rotationMapping = 0
        when (displayRotation) {
            Surface.ROTATION_0 -> rotationMapping = 0
            Surface.ROTATION_90 -> rotationMapping = 90
            Surface.ROTATION_180 -> rotationMapping = 180
            Surface.ROTATION_270 -> rotationMapping = 270
        }
        val rotation: Int
        rotation = if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + rotationMapping) % 360) % 360
        } else {
            (info.orientation - rotationMapping + 360) % 360
        }
        return rotation
    }

    /**
     * Only ACTION_DOWN requests focus, at the touch point; returning false leaves the event to the
     * view's own handling, so a completed tap also reaches onClick.
     */
    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        if (isPausePreview) {
            // we do not care about focusing a camera which is not working/preview is not visible
            return false
        }
        val x = event.x.toInt()
        val y = event.y.toInt()
        if (event.action == MotionEvent.ACTION_DOWN) {
            requestFocus(x, y)
        }
        return false
    }

    override fun onClick(v: View) {
        focusAtViewCenter()
    }

    /**
     * Focuses on the view centre; without a texture view this becomes (0, 0), and requestFocus
     * then divides by a zero size.
     */
    private fun focusAtViewCenter() {
        val w = if (textureView != null) textureView!!.width else 0
        val h = if (textureView != null) textureView!!.height else 0
        requestFocus(w / 2, h / 2)
    }

    companion object {
        private const val TAG = "DefaultCameraManager"

        /**
         * Build.MODEL values for which configurePreview passes forceAutoFocus, so these devices
         * never get a continuous focus mode.
         */
        private val FALLBACK_AUTO_FOCUS_LIST: List<String?> = listOf(
            "GT-I9100", "SPH-D710", "SGH-T989", "SCH-I605", "SAMSUNG-SGH-I727",
            "GT-I9100G", "SAMSUNG-SGH-I777", "SPH-D710BST", "GT-I9100P", "GT-I9100T",
            "SGH-S959G", "SGH-T989D", "SGH-I727R", "GT-I9100M", "SPH-D710VMUB",
            "SAMSUNG-SGH-T989", "SGH-I757M", "SGH-I777", "GT-I9210", "GT-I9105P",
            "GT-I9105", "GT-I9105I", "GT-I9105G", "SAMSUNG-SGH-I717", "SGH-T879",
            "SGH-I717M", "SGH-I717R", "GT-N7000", "GT-N7005", "DROIDX"
        )

        // Models on which a first supported preview size of 1920x1080 is skipped
        private val FALLBACK_PREVIEW_FORMAT_LIST = arrayOf("Nexus 7")

        /**
         * Checks the system feature only, so it needs no open camera and no camera permission.
         */
        fun hasFrontFacingCamera(context: Context): Boolean {
            return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        }
    }

    /**
     * Unlike the Boolean overload, it stops scanning at the first unreadable camera and never
     * restarts an open camera, so the choice takes effect at the next open.
     */
    override fun setCameraFacing(facing: IxrerexCameraFacing) {
        cameraIndex = 0
        val cameraInfo = CameraInfo()
        val cameraCount = Camera.getNumberOfCameras()
        for (camIdx in 0 until cameraCount) {
            try {
                Camera.getCameraInfo(camIdx, cameraInfo)
            } catch (e: Exception) {
                Log.printStackTrace(e)
                break
            }
            isFrontFacing = cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT
            if (facing == IxrerexCameraFacing.FRONT && cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT || facing == IxrerexCameraFacing.BACK && cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                cameraIndex = camIdx
                break
            }
        }
    }
}
