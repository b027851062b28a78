/*
 * Runs the AR positioning (VPS) scan screen: it merges camera permission, the privacy notice
 * setting and AR session results into one VpsState and sends one-off ViewEvents to the UI. Camera
 * permission comes from an observer registered in init and removed in onCleared. One coroutine
 * asks for the how-to-scan dialog while the session is starting. Another coroutine maps each
 * session result into state. On failure, or once localized with a vehicle location, it records
 * analytics, saves the location and session, and emits VpsFlowEnded.
 */
package io.bratavo.voi.vps.ui

import android.opengl.GLSurfaceView
import androidx.lifecycle.Observer
import be.AnalyticsEventFactory
import jv.EventTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lz.UserSettings
import mu.BaseViewModel
import kotlin.coroutines.CoroutineContext
import pu.AppInfo
import pz.VpsEndRideInfoKeeper
import qx.RideEndTrigger
import qx.RideFlowType
import qz.ArCoreSessionHelper
import qz.ArCoreSessionHelper.SessionInitialization
import my.CameraPermissionsKeeper
import sz.VpsRendering
import tu.LocationProvider
import tu.VehicleLocation
import qz.VpsLocalization
import qz.VpsLocalization.State

class VpsViewModel(
    coroutineContext: CoroutineContext,
    private val userSettings: UserSettings,
    private val arCoreSessionHelper: ArCoreSessionHelper,
    private val locationProvider: LocationProvider,
    private val vpsEndRideInfoKeeper: VpsEndRideInfoKeeper,
    private val analyticsEventDispatcher: EventTracker,
    private val cameraPermissionsKeeper: CameraPermissionsKeeper,
    appInfo: AppInfo
) : BaseViewModel(coroutineContext) {

    /**
     * Fields are filled one by one as permission, the setting and session results arrive.
     * sessionInitialization starts as IN_PROGRESS and localizationState starts as null, so the
     * screen counts as not yet scanning.
     */
    data class VpsState(
        val appInfo: AppInfo? = null,
        val cameraPermissionsGranted: Boolean = false,
        val privacyNoticeAcknowledged: Boolean = false,
        val showRetryInstallView: Boolean = false,
        val sessionInitialization: ArCoreSessionHelper.SessionInitialization =
            ArCoreSessionHelper.SessionInitialization.IN_PROGRESS,
        val localizationState: VpsLocalization.State? = null,
        val vpsLocation: VehicleLocation? = null,
        val renderer: VpsRendering.RenderState? = null,
        val showHowToScanDialog: Boolean = false
    )

    sealed class ViewEvent {
        object VpsFlowEnded : ViewEvent()
        object ShowHowToScanDialog : ViewEvent()
        object ScanCompleted : ViewEvent()
        object RetryRequested : ViewEvent()
        data class ReadyToRender(val surfaceView: GLSurfaceView?) : ViewEvent()
        object Dismissed : ViewEvent()
        data class WebLinkClicked(val url: String) : ViewEvent()
    }

    private val mutableState = MutableStateFlow(VpsState())
    /**
     * This is the same instance as mutableState, so updates through either name reach the
     * collector in init.
     */
    val state: MutableStateFlow<VpsState> = mutableState

    /**
     * With no replay or buffer, emit suspends until current collectors take the event. An event
     * emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<ViewEvent>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Losing camera permission both clears the state flag and dismisses the screen.
     */
    private val cameraPermissionsObserver = Observer<Boolean> { hasCameraPermissions ->
        mutableState.update { it.copy(cameraPermissionsGranted = hasCameraPermissions) }
        if (hasCameraPermissions.not()) {
            launch { mutableEvents.emit(ViewEvent.Dismissed) }
        }
    }

    /**
     * Saving comes before the emit, so when VpsFlowEnded is delivered the keeper already holds the
     * location and AR session.
     */
    private suspend fun onVpsFlowEnded() {
        val abandoned = AnalyticsEventFactory.createRideEndEvent(
            RideEndTrigger.VPS_FLOW_ENDED,
            RideFlowType.VPS_FLOW,
            arCoreSessionHelper.getSessionId(),
            locationProvider,
            arCoreSessionHelper.getVehicleLocation()
        )
        analyticsEventDispatcher.track(abandoned)

        vpsEndRideInfoKeeper.saveVehicleLocation(arCoreSessionHelper.getVehicleLocation())
        vpsEndRideInfoKeeper.saveArSession(arCoreSessionHelper.getArSession())
        mutableEvents.emit(ViewEvent.VpsFlowEnded)
    }

    init {
        mutableState.update { it.copy(appInfo = appInfo) }

        // observeForever is not tied to a lifecycle, so onCleared must remove this observer.
        cameraPermissionsKeeper.cameraPermissions.observeForever(cameraPermissionsObserver)

        mutableState.update { it.copy(privacyNoticeAcknowledged = userSettings.isPrivacyNoticeAcknowledged()) }

        launch {
            // StateFlow skips equal values, yet any other state change while the conditions hold
            // emits ShowHowToScanDialog again.
            state.collect { state ->
                if (state.cameraPermissionsGranted && state.privacyNoticeAcknowledged) {
                    if (state.sessionInitialization == SessionInitialization.IN_PROGRESS && state.localizationState == null) {
                        mutableEvents.emit(ViewEvent.ShowHowToScanDialog)
                    }
                }
            }
        }

        launch {
            // Each result pairs the session initialization status (first) with the localization
            // state (second).
            arCoreSessionHelper.sessionResults().collect { result ->
                mutableState.update {
                    it.copy(
                        sessionInitialization = result.first,
                        localizationState = result.second,
                        vpsLocation = arCoreSessionHelper.getVehicleLocation()
                    )
                }
                // The renderer is copied only after a successful initialization that actually
                // produced one.
                if (result.first == SessionInitialization.SUCCESS && arCoreSessionHelper.getRenderer() != null) {
                    mutableState.update { it.copy(renderer = arCoreSessionHelper.getRenderer()) }
                }
                if (result.first == SessionInitialization.FAILED || result.second == State.LOCALIZING_FAILED) {
                    onVpsFlowEnded()
                }
                if (result.second == State.LOCALIZED && arCoreSessionHelper.getVehicleLocation() != null) {
                    // The delay suspends this collector, so results arriving in the next 500 ms
                    // wait until the flow has ended.
                    delay(500)
                    onVpsFlowEnded()
                }
            }
        }
    }

    override fun onCleared() {
        // This is the counterpart of the observeForever call in init.
        cameraPermissionsKeeper.cameraPermissions.removeObserver(cameraPermissionsObserver)
        super.onCleared()
    }
}
