package app.ar.vps

import android.opengl.GLSurfaceView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import app.camera.background.RenderContext
import kotlinx.coroutines.flow.StateFlow
import location.LocationSample

/**
 * Drives one VPS attempt: checks and installs ARCore, opens the AR session, checks VPS coverage at
 * the rider's location and exposes how far the attempt got. It follows the lifecycle it observes.
 */
interface VpsController : DefaultLifecycleObserver {

    enum class VpsStatus {
        IN_PROGRESS,
        SUCCESS,
        FAILED,
    }

    data class VpsUiState(
        val status: VpsStatus,
        val localization: LocalizationState? = null,
    )

    /** Why an attempt stopped; the last one decides [vpsStatusName]. */
    enum class ErrorReason {
        PRIVACY_NOTICE_UNACKNOWLEDGED,
        ARCORE_UNSUPPORTED_ON_DEVICE,
        GOOGLE_AR_APP_INSTALLATION_UNSUCCESSFUL,
        SESSION_CREATION_ATTEMPT_UNSUCCESSFUL,
        SESSION_NULL_AFTER_ATTEMPTED_CREATION,
        VPS_CANNOT_START_WITHOUT_INITIAL_LOCATION,
        VPS_NOT_AVAILABLE_IN_AREA,
        GEOSPATIAL_API_NOT_SUPPORTED_ON_DEVICE,
        SESSION_CONFIGURE_RESUME_UNSUCCESSFUL,
        LOCALIZATION_UNSUCCESSFUL_TIMEOUT_REACHED,
    }

    var sessionId: String?
    var vpsManager: ResolvedFeature?
    var location: LocationSample?

    val stateFlow: StateFlow<VpsUiState>
    val isAwaitingInstall: Boolean
    val vpsStatusName: String

    fun start(activity: FragmentActivity, retryRequested: Boolean)

    fun attachSurface(activity: FragmentActivity, surfaceView: GLSurfaceView?)

    /** What draws the scan onto the surface; null until [start] made one. */
    fun getRenderer(): RenderContext.Renderer? = vpsManager

    /** The VPS attempt's id as the end-ride call carries it. */
    fun getSessionToken(): String? = sessionId
}
