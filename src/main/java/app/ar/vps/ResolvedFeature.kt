/*
 * Feeds an AR session from the surface's GL thread and decides the scan's outcome from its
 * geospatial pose. The screen sets surfaceView and calls resume, which hooks this renderer to the
 * view once. onSurfaceCreated makes the camera texture that each onDrawFrame hands to the session.
 * onSurfaceChanged passes the viewport size to DisplayRotationListener, which sends it to the
 * session before the next update. The outcome goes out through the helper's shared state and
 * location, and a frame after LOCALIZED or LOCALIZING_FAILED does nothing more.
 */
package app.ar.vps

import android.hardware.display.DisplayManager
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.Surface
import androidx.fragment.app.FragmentActivity
import app.camera.background.RenderContext
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.flow.update
import location.LocationProvider
import location.LocationSample

/**
 * The VPS scan on the surface the screen hands over: it feeds the AR session from the surface's GL
 * thread, keeps the session told of the display's rotation, and reads the session's Earth pose each
 * frame. A pose precise enough gives the controller its location and LOCALIZED; a scan that stays
 * imprecise past the time limit ends as LOCALIZING_FAILED with
 * LOCALIZATION_UNSUCCESSFUL_TIMEOUT_REACHED, which the controller reports as a GPS fallback.
 */
class ResolvedFeature(
    activity: FragmentActivity,
    private val helper: ArCoreSessionLifecycleHelperImpl,
    @Suppress("unused") locationProvider: LocationProvider,
    private val vpsLogger: VpsLogger,
) : GLSurfaceView.Renderer, RenderContext.Renderer {

    /**
     * While null, resume returns at once and nothing is drawn.
     */
    var surfaceView: GLSurfaceView? = null
    val displayListener = DisplayRotationListener(activity)

    /**
     * Tracks which view already got setRenderer, since a GLSurfaceView throws if setRenderer is
     * called twice.
     */
    private var rendererAttached: GLSurfaceView? = null
    /**
     * Stays -1 until onSurfaceCreated makes the texture on the GL thread.
     */
    private var cameraTextureId = -1
    /**
     * Zero means no frame has been timed yet; the first timed frame sets it to that frame's time.
     */
    private var scanStartedAt = 0L
    private var lastFrameAt = 0L
    /**
     * Volatile because resume writes it on the main thread and onDrawFrame clears it on the GL
     * thread.
     */
    @Volatile private var resumedSinceLastFrame = false

    /** Binds this scan to the current surface (once per surface) and resumes drawing. */
    fun resume() {
        val view = surfaceView ?: return
        if (rendererAttached !== view) {
            view.preserveEGLContextOnPause = true
            view.setEGLContextClientVersion(2)
            view.setRenderer(this)
            view.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
            rendererAttached = view
        }
        // Set before the view resumes, so the first frame after it treats the gap since
        // lastFrameAt as paused time.
        resumedSinceLastFrame = true
        view.onResume()
        displayListener.register()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        // onDrawFrame passes this name to the session so camera images land in this external
        // texture.
        cameraTextureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        displayListener.onSurfaceChanged(width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // Until the helper holds a session, a frame only clears the screen.
        val session = helper.session ?: return
        // Nothing more to scan once the attempt has an outcome.
        val localization = helper.state.value.localization
        if (localization == LocalizationState.LOCALIZED || localization == LocalizationState.LOCALIZING_FAILED) return

        // Runs before update so the frame is built with the current rotation and size.
        displayListener.updateSessionIfNeeded(session)
        try {
            session.setCameraTextureName(cameraTextureId)
            session.update()
        } catch (e: Exception) {
            vpsLogger.log(exception = e, message = "Session update failed.")
            // A failed update is logged and the frame skipped before any timing or pose check.
            return
        }

        val now = System.currentTimeMillis()
        if (scanStartedAt == 0L) scanStartedAt = now
        else if (resumedSinceLastFrame) scanStartedAt += now - lastFrameAt
        resumedSinceLastFrame = false
        lastFrameAt = now

        val earth = session.earth
        if (earth != null && earth.trackingState == TrackingState.TRACKING) {
            val pose = earth.cameraGeospatialPose
            // A pose within 5 m counts, so 3.2 m localizes, while 7 m keeps the scan going.
            if (pose.horizontalAccuracy <= REQUIRED_HORIZONTAL_ACCURACY_METERS) {
                helper.location = LocationSample(
                    latitude = pose.latitude,
                    longitude = pose.longitude,
                    time = now,
                    accuracy = pose.horizontalAccuracy.toFloat(),
                    speed = null,
                    isFromMockProvider = false,
                )
                vpsLogger.log(message = "Localized with accuracy ${pose.horizontalAccuracy} m.")
                // Later frames see LOCALIZED and return early at the outcome check.
                helper.state.update { it.copy(localization = LocalizationState.LOCALIZED) }
                return
            }
        }

        // With start 40,000, a frame at 70,001 is past 30,000 ms and fails the scan.
        if (now - scanStartedAt > LOCALIZATION_TIMEOUT_MILLIS) {
            // Set before the failure report, so later frames stop at the outcome check.
            helper.state.update { it.copy(localization = LocalizationState.LOCALIZING_FAILED) }
            helper.reportFailureWithDefault(VpsController.ErrorReason.LOCALIZATION_UNSUCCESSFUL_TIMEOUT_REACHED)
        } else if (localization != LocalizationState.LOCALIZING) {
            helper.state.update { it.copy(localization = LocalizationState.LOCALIZING) }
        }
    }

    /**
     * Tells the session the display's rotation and the surface's size whenever either changes.
     * Registered while the scan draws, unregistered on pause.
     */
    class DisplayRotationListener(activity: FragmentActivity) : DisplayManager.DisplayListener {
        private val displayManager = activity.getSystemService(DisplayManager::class.java)
        private val display = activity.windowManager.defaultDisplay
        /**
         * Set by a surface change or a display change, and cleared once the session has the new
         * geometry.
         */
        private var viewportChanged = false
        private var width = 0
        private var height = 0

        fun register() {
            displayManager?.registerDisplayListener(this, null)
        }

        fun unregister() {
            displayManager?.unregisterDisplayListener(this)
        }

        fun onSurfaceChanged(width: Int, height: Int) {
            this.width = width
            this.height = height
            viewportChanged = true
        }

        fun updateSessionIfNeeded(session: Session) {
            if (!viewportChanged) return
            // Falls back to ROTATION_0 when no display was found.
            session.setDisplayGeometry(display?.rotation ?: Surface.ROTATION_0, width, height)
            viewportChanged = false
        }

        override fun onDisplayAdded(displayId: Int) {}

        override fun onDisplayRemoved(displayId: Int) {}

        override fun onDisplayChanged(displayId: Int) {
            // Any display's change, whatever its id, makes the next frame send the geometry again.
            viewportChanged = true
        }
    }

    private companion object {
        const val REQUIRED_HORIZONTAL_ACCURACY_METERS = 5.0
        const val LOCALIZATION_TIMEOUT_MILLIS = 30_000L
    }
}
