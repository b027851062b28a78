/*
 * Creates a camera capture session and sends its repeating preview request. createSession builds
 * the holder object, then suspends until the session state callback resumes the continuation with
 * the configured session, which it stores in the lateinit field. Only after that may
 * startRepeatingRequest be called. That method reads torchOn and focusRegion each time it runs, so
 * changing them has no effect until it is called again.
 */
package com.jalrador.sdk2.camera.camera2

import app.actions4.SwitchAction
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.MeteringRectangle
import android.hardware.camera2.params.OutputConfiguration
import android.os.Build
import android.os.Handler
import android.view.Surface
import capture.SessionCaptureCallback
import capture.SessionStateCallback
import app.capture2.ViewportSize
import coroutines.CoroutineScopeHolder
import dispatch.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import app.util4.CompatHelpers
import kotlin.coroutines.suspendCoroutine

/**
 * Holds a [CameraCaptureSession] and the config it was created with
 */
class CameraSession(
    private val config: ViewportSize,
    private val surfaces: ArrayList<Surface>,
    private val handler: Handler,
    private val characteristics: CameraCharacteristics,
    val callback: SwitchAction,
    val scope: CoroutineScope,
) {
    companion object {
        suspend fun createSession(
            config: ViewportSize,
            cameraCharacteristics: CameraCharacteristics,
            surfaces: ArrayList<Surface>,
            cameraDevice: CameraDevice,
            handler: Handler,
            blockingBlocksResources: SwitchAction,
            dispatcherHolder: DispatcherHolder,
        ): CameraSession {
            // The release block cancels this scope to end any work launched in it for this
            // session.
            val scope = CoroutineScope(dispatcherHolder.dispatcher + CompatHelpers.newEmptyHolder())

            val session = CameraSession(
                config = config,
                surfaces = surfaces,
                handler = handler,
                characteristics = cameraCharacteristics,
                callback = blockingBlocksResources,
                scope = scope,
            )

            // The field is set only when the callback resumes the continuation; if it resumes with
            // an exception, createSession throws and the new holder is dropped.
            session.session = suspendCoroutine { cont ->

                val sessionCallback = SessionStateCallback(cont, cameraDevice)

                // From API 33, each surface is wrapped in an OutputConfiguration that carries the
                // config's dynamic range profile; older releases get the bare surfaces and no
                // profile.
                if (Build.VERSION.SDK_INT >= 33) {
                    val sessions = surfaces.map { surface ->
                        val session = OutputConfiguration(surface)
                        session.setDynamicRangeProfile(config.dynamicRange.profile)
                        session
                    }
                    cameraDevice.createCaptureSessionByOutputConfigurations(
                        sessions,
                        sessionCallback,
                        handler,
                    )
                } else {
                    cameraDevice.createCaptureSession(
                        surfaces,
                        sessionCallback,
                        handler,
                    )
                }
            }

            return session
        }
    }

    /**
     * Reading this before createSession completes throws UninitializedPropertyAccessException.
     */
    lateinit var session: CameraCaptureSession

    var torchOn: Boolean = false

    var focusRegion: MeteringRectangle? = null

    var job: CoroutineScopeHolder? = null

    private val stateCallback = SessionCaptureCallback(this)

    fun startRepeatingRequest() {
        val session = session

        val frameRate = config.fpsRange
        val dynamicRange = config.dynamicRange

        try {
            val captureRequest =
                session.device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                    surfaces.forEach { surface ->
                        addTarget(surface)
                    }
                    set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, frameRate)

                    // When false, FLASH_MODE keeps the preview template's default.
                    if (torchOn) {
                        set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
                    }

                    // The region is used only if the device reports at least one AF region; a
                    // missing value counts as 0, so the region is silently skipped.
                    focusRegion?.let { region ->
                        val maxRegions =
                            characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) ?: 0
                        if (maxRegions >= 1) {
                            set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(region))
                        }
                    }
                }.build()

            // This replaces any earlier repeating request, so every call rebuilds the request with
            // the current flags.
            session.setRepeatingRequest(
                captureRequest,
                stateCallback,
                handler
            )
        } catch (_: Throwable) {
            // Failures to build or submit the request are ignored
        }
    }
}
