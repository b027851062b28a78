/*
 * Drives one VPS scan screen: camera permission, the stored privacy-notice answer and the
 * controller's status and localization are merged into a single VpsState, while one-off screen
 * actions travel on eventFlow. Two collectors started in init do the wiring: ScanStateCollector
 * turns a state that is ready to scan into ScanStarted, and LocalizationCollector copies each
 * controller update into the state and ends the flow on failure or after localizing. Ending
 * records analytics, hands the VPS location and session token to the end-ride keeper, and emits
 * Finished. The permission observer is registered forever, so onCleared must remove it.
 */
package vps

import android.opengl.GLSurfaceView
import analytics.EventTracker
import app.analytics.AnalyticsEventGroup
import app.analytics.AnalyticsEventName
import app.ar.vps.LocalizationState
import app.ar.vps.VpsController
import app.camera.background.RenderContext
import app.dorlenex.RideUtils
import app.scope.ScopedViewModel
import app.user.UserSettings
import androidx.lifecycle.Observer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.LocationProvider
import location.LocationSample
import appinfo.AppInfo
import permissions.CameraPermissionsKeeper

/**
 * ViewModel that manages the VPS flow.
 */
class VpsViewModel(
    coroutineContext: CoroutineContext,
    private val userSettings: UserSettings,
    private val arCoreSessionHelper: VpsController,
    private val locationProvider: LocationProvider,
    private val vpsEndRideInfoKeeper: EndRideInfoKeeper,
    private val analyticsEventDispatcher: EventTracker,
    val cameraPermissionsKeeper: CameraPermissionsKeeper,
    appInfo: AppInfo,
) : ScopedViewModel(coroutineContext) {

    /**
     * Every change goes through update, which reruns its lambda until its compare-and-set
     * succeeds, so concurrent collectors don't lose each other's fields.
     */
    private val _state = MutableStateFlow(VpsState())
    val state = _state

    data class VpsState(
        val appInfo: AppInfo? = null,
        val cameraPermissionsGranted: Boolean = false,
        val privacyNoticeAcknowledged: Boolean = false,
        val showRetryInstallView: Boolean = false,
        val sessionInitialization: VpsController.VpsStatus = VpsController.VpsStatus.IN_PROGRESS,
        val localizationState: LocalizationState? = null,
        val vpsLocation: LocationSample? = null,
        val renderer: RenderContext.Renderer? = null,
        val showHowToScanDialog: Boolean = false,
    )

    /**
     * Created with no replay or buffer: emit suspends until current subscribers take the event,
     * and an event emitted while nobody collects is dropped.
     */
    private val _eventFlow = MutableSharedFlow<VpsEvent>()
    val eventFlow: SharedFlow<VpsEvent> = _eventFlow.asSharedFlow()

    sealed class VpsEvent {
        data class ReadyToRender(val surfaceView: GLSurfaceView?) : VpsEvent()
        data class WebLinkClicked(val url: String) : VpsEvent()
        object ScanStarted : VpsEvent()
        object Finished : VpsEvent()
        object Restarted : VpsEvent()
        object Closed : VpsEvent()
    }

    private val permissionsObserver = Observer<Boolean> { setCameraPermissionsGranted(it) }

    /**
     * privacyNoticeAcknowledged is taken from the stored VPS privacy notice answer, and permissions
     * update state through the observer before the collectors below start.
     */
    init {
        _state.update { it.copy(appInfo = appInfo) }
        // observeForever is not tied to a lifecycle, which is why onCleared removes this observer;
        // if the LiveData already holds a value, it arrives right away.
        cameraPermissionsKeeper.permissions.observeForever(permissionsObserver)
        _state.update { it.copy(privacyNoticeAcknowledged = userSettings.isVpsPrivacyNoticeAcknowledged()) }

        launch {
            // The StateFlow delivers its current value first and then only values unequal to the
            // previous one, so an unchanged state does not re-trigger ScanStarted.
            state.collect(ScanStateCollector(this@VpsViewModel))
        }

        launch {
            arCoreSessionHelper.stateFlow.collect(LocalizationCollector(this@VpsViewModel))
        }
    }

    override fun onCleared() {
        cameraPermissionsKeeper.permissions.removeObserver(permissionsObserver)
        super.onCleared()
    }

    class LocalizationCollector(private val viewModel: VpsViewModel) :
        FlowCollector<VpsController.VpsUiState> {
        /**
         * Example: a SUCCESS update while the controller has a renderer stores that renderer; a
         * LOCALIZED update while the controller has a location waits 500 ms, then ends the flow; a
         * FAILED status or LOCALIZING_FAILED ends it at once.
         */
        override suspend fun emit(scanUpdate: VpsController.VpsUiState) {

            viewModel._state.update {
                it.copy(
                    sessionInitialization = scanUpdate.status,
                    localizationState = scanUpdate.localization,
                    vpsLocation = viewModel.arCoreSessionHelper.location
                )
            }

            if (scanUpdate.status == VpsController.VpsStatus.SUCCESS &&
                viewModel.arCoreSessionHelper.getRenderer() != null
            ) {
                viewModel._state.update {
                    it.copy(renderer = viewModel.arCoreSessionHelper.getRenderer())
                }
            }

            if (scanUpdate.status == VpsController.VpsStatus.FAILED ||
                scanUpdate.localization == LocalizationState.LOCALIZING_FAILED
            ) {
                viewModel.endFlow(viewModel)
            }

            if (scanUpdate.localization == LocalizationState.LOCALIZED && viewModel.arCoreSessionHelper.location != null) {
                delay(500)
                viewModel.endFlow(viewModel)
            }
        }
    }

    class ScanStateCollector(private val viewModel: VpsViewModel) :
        FlowCollector<VpsState> {
        override suspend fun emit(scanStateUpdate: VpsState) {
            // All four must hold: permission granted, notice acknowledged, session still
            // IN_PROGRESS and no localization reported yet; while localizationState is non-null,
            // state changes emit nothing.
            if (scanStateUpdate.cameraPermissionsGranted && scanStateUpdate.privacyNoticeAcknowledged &&
                scanStateUpdate.sessionInitialization == VpsController.VpsStatus.IN_PROGRESS &&
                scanStateUpdate.localizationState == null
            ) viewModel._eventFlow.emit(VpsEvent.ScanStarted)
        }
    }

    /**
     * Called from the permission observer, so each LiveData value becomes part of the state and
     * can start the scan through ScanStateCollector.
     */
    fun setCameraPermissionsGranted(permissions: Boolean) {
        _state.update { it.copy(cameraPermissionsGranted = permissions) }
    }

    fun onCreateArCoreSession() {
        launch {
            _eventFlow.emit(VpsEvent.ScanStarted)
            delay(1000)
        }
    }

    /** The rider accepted the VPS privacy notice: it is stored, so later scans don't ask again. */
    fun onPrivacyNoticeAcknowledged() {
        userSettings.setVpsPrivacyNoticeAcknowledged(true)
        _state.update { it.copy(privacyNoticeAcknowledged = true) }
    }

    /** Without the rider's consent there is no scan: the flow ends with no VPS location. */
    fun onPrivacyNoticeDeclined() {
        launch { _eventFlow.emit(VpsEvent.Finished) }
    }

    fun onShowHowToScanDialog() {
        _state.update { it.copy(showHowToScanDialog = true) }
    }

    fun onDismissHowToScanDialog() {
        _state.update { it.copy(showHowToScanDialog = false) }
    }

    /** The camera preview's surface exists: the screen hands it on to be drawn into. */
    fun onHowToScanAction(surfaceView: GLSurfaceView) {
        launch { _eventFlow.emit(VpsEvent.ReadyToRender(surfaceView)) }
    }

    private suspend fun endFlow(viewModel: VpsViewModel) {
        // sessionId goes to analytics while getSessionToken goes to the keeper; the two come from
        // different controller members.
        val sessionId = viewModel.arCoreSessionHelper.sessionId
        val location = viewModel.arCoreSessionHelper.location

        val tailwindSessionEvent = RideUtils.createAnalyticsEvent(
            eventName = AnalyticsEventName.VPS_FLOW_ENDED,
            eventGroup = AnalyticsEventGroup.VPS_FLOW,
            sessionId = sessionId,
            locationProvider = viewModel.locationProvider,
            location = location
        )
        analyticsEventDispatcher.track(tailwindSessionEvent)
        // The keeper is filled before Finished is emitted, so whoever reacts to Finished can
        // already read it; fillEndRideData uses these values only when the end-ride state is the
        // Vps case.
        viewModel.vpsEndRideInfoKeeper.setLocation(viewModel.arCoreSessionHelper.location)
        viewModel.vpsEndRideInfoKeeper.setSessionId(viewModel.arCoreSessionHelper.getSessionToken())
        viewModel._eventFlow.emit(VpsEvent.Finished)
    }
}
