/*
 * Implements VpsController and observes an Android lifecycle, owning the state that
 * ArCoreAvailabilityCallback reads and writes: the ARCore Session, the install flags and a state
 * flow. start() tracks an analytics event and checks the privacy acknowledgement. When no session
 * exists, it launches an availability check whose callback fills in the session or reports
 * failure. Failures pass through reportFailure, which stores lastError and sets the status to
 * FAILED, and vpsStatusName later turns lastError into a label. Lifecycle callbacks pause, resume
 * and tear down the session and the ResolvedFeature.
 */
package app.ar.vps

import android.opengl.GLSurfaceView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsEventGroup
import app.analytics.AnalyticsEventName
import app.ar.vps.VpsController.ErrorReason
import app.dorlenex.RideUtils
import app.user.UserSettings
import analytics.EventTracker
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.LocationProvider
import location.LocationSample

class ArCoreSessionLifecycleHelperImpl(
     val coroutineScope: CoroutineScope,
     val locationProvider: LocationProvider,
     val userSettings: UserSettings,
     @JvmField val vpsLogger: VpsLogger,
     private val analyticsEventDispatcher: EventTracker
) : VpsController, DefaultLifecycleObserver {

    /**
     * The state starts as IN_PROGRESS, reportFailure sets FAILED, and onDestroy restores
     * IN_PROGRESS.
     */
    val state =
        MutableStateFlow(VpsController.VpsUiState(status = VpsController.VpsStatus.IN_PROGRESS))

    var installRequested = false
    @JvmField var session: Session? = null
    var awaitingInstall = false
    /**
     * Only reportFailure writes this field, and nothing here clears it, so a later failure
     * replaces the earlier reason.
     */
    var lastError: ErrorReason? = null
    override var sessionId: String? = null
    override var vpsManager: ResolvedFeature? = null
    override var location: LocationSample? = null

    override val stateFlow: StateFlow<VpsController.VpsUiState>
        get() = state

    override val isAwaitingInstall: Boolean
        get() = awaitingInstall

    override val vpsStatusName: String
        get() {
            // For example, no error with LOCALIZED gives the successful label, no error without it
            // gives the error label, and a localization timeout gives the GPS fallback label.
            val vpsAttemptStatus = when (lastError) {
                null -> {
                    if (state.value.localization == LocalizationState.LOCALIZED) "vps-attempted-sucessful" else "vps-attempted-with-error"
                }

                VpsController.ErrorReason.ARCORE_UNSUPPORTED_ON_DEVICE,
                VpsController.ErrorReason.GEOSPATIAL_API_NOT_SUPPORTED_ON_DEVICE,
                VpsController.ErrorReason.VPS_NOT_AVAILABLE_IN_AREA -> {
                    "vps-attempted-not-supported"
                }

                VpsController.ErrorReason.LOCALIZATION_UNSUCCESSFUL_TIMEOUT_REACHED -> {
                    "vps-attempted-fallback-to-gps"
                }

                else -> {
                    "vps-attempted-with-error"
                }
            }
            vpsLogger.log(message = "VpsStatus: $vpsAttemptStatus")
            return vpsAttemptStatus
        }


    override fun start(activity: FragmentActivity, retryRequested: Boolean) {
        analyticsEventDispatcher.track(
            RideUtils.createAnalyticsEvent(
                AnalyticsEventName.VPS_FLOW_INITIALIZED, AnalyticsEventGroup.VPS_FLOW, sessionId,locationProvider
            )
        )

        // The ResolvedFeature is created once and reused on later starts until onDestroy clears
        // it.
        if (vpsManager == null) {
            vpsManager = ResolvedFeature(activity, this, locationProvider, vpsLogger)
        }

        if (awaitingInstall) {
            awaitingInstall = false;
        }

        // The privacy check runs after the manager exists but before any ARCore call, so an
        // unacknowledged notice fails without touching ARCore.
        if (!userSettings.isVpsPrivacyNoticeAcknowledged()) {
            reportFailureWithDefault(reason = ErrorReason.PRIVACY_NOTICE_UNACKNOWLEDGED)
            return
        }

        // With a live session nothing more happens, so repeated starts do not rerun the
        // availability check.
        if (session == null) {
            val callback = ArCoreAvailabilityCallback(this, activity, retryRequested)
            ArCoreApk.getInstance().checkAvailabilityAsync(activity.applicationContext, callback)
        }
    }

    fun reportFailure(exception: Exception?, message: String?, reason: ErrorReason) {
        // lastError is set before the status changes, so anything reacting to FAILED can already
        // read the reason through vpsStatusName.
        lastError = reason
        vpsLogger.log(exception, message, reason)
        state.update { current -> current.copy(status = VpsController.VpsStatus.FAILED) }
    }

    fun reportFailureWithDefault(reason: ErrorReason, message: String? = null) {
        reportFailure(exception = null, message = message, reason = reason)
    }

    override fun attachSurface(activity: FragmentActivity, surfaceView: GLSurfaceView?) {
        val resolvedFeature = vpsManager
        // All four conditions must hold, otherwise the call returns without effect.
        if (state.value.status != VpsController.VpsStatus.SUCCESS || session == null || resolvedFeature == null || surfaceView == null) {
            return
        }

        resolvedFeature.surfaceView = surfaceView;
        resolvedFeature.resume();
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Closing runs on the coroutine scope, while the resets below happen immediately.
        coroutineScope.launch {
            session?.close()
            session = null
        }

        vpsManager = null
        location = null

        state.update { current ->
            current.copy(
                status = VpsController.VpsStatus.IN_PROGRESS,
            )
        }

        // This is a second, separate update, so a collector may briefly see the reset status
        // alongside the old localization.
        state.update { current ->
            current.copy(
                localization = null,
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // The display listener and surface are paused before the session, while onResume resumes
        // the session first.
        vpsManager?.also {
            it.displayListener.unregister()
            it.surfaceView?.onPause()
        }
        session?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        session?.resume()
        vpsManager?.apply {
            resume();
        }
    }
}
