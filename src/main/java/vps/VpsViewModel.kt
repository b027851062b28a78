package vps

import android.opengl.GLSurfaceView
import analytics.EventTracker
import app.analytics.events.AnalyticsEventName
import app.analytics.events.AnalyticsSource
import app.ar.vps.LocalizationState
import app.ar.vps.VpsController
import app.ar.vps.VpsController.ScanUpdate
import app.camera.background.RenderContext
import app.location2.Refreshable
import app.dorlenex.RideUtils
import app.scope.ScopedViewModel
import app.user.UserSettings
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
import app.AppInfo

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
    private val cameraPermissionsKeeper: Refreshable,
    appInfo: AppInfo,
) : ScopedViewModel(coroutineContext) {

    private val _state = MutableStateFlow(VpsState())
    val state = _state

    data class VpsState(
        val appInfo: AppInfo? = null,
        val cameraPermissionsGranted: Boolean = false,
        val privacyNoticeAcknowledged: Boolean = false,
        val showRetryInstallView: Boolean = false,
        val sessionInitialization: VpsController.SessionState = VpsController.SessionState.IN_PROGRESS,
        val localizationState: LocalizationState? = null,
        val vpsLocation: LocationSample? = null,
        val renderer: RenderContext.Renderer? = null,
        val showHowToScanDialog: Boolean = false,
    )

    /**
     * With no replay or buffer, an event emitted while nobody is collecting is dropped.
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

    /**
     * privacyNoticeAcknowledged is taken from hasPendingRide(), and permissions update state
     * through the observer before the collectors below start.
     */
    init {
        _state.update { it.copy(appInfo = appInfo) }
        cameraPermissionsKeeper.permissions.observeForever { setCameraPermissionsGranted(it) }
        _state.update { it.copy(privacyNoticeAcknowledged = userSettings.hasPendingRide()) }

        launch {
            state.collect(ScanStateCollector(this@VpsViewModel))
        }

        launch {
            arCoreSessionHelper.getScanUpdates().collect(LocalizationCollector(this@VpsViewModel))
        }
    }

    class LocalizationCollector(private val viewModel: VpsViewModel) :
        FlowCollector<ScanUpdate> {
        override suspend fun emit(scanUpdate: ScanUpdate) {

            // Session and localization state are replaced from every update, so a null
            // localizationState clears the previous one.
            viewModel._state.update {
                it.copy(
                    sessionInitialization = scanUpdate.sessionState,
                    localizationState = scanUpdate.localizationState,
                    vpsLocation = viewModel.arCoreSessionHelper.getLocation()
                )
            }

            // The renderer is stored only after the session succeeds and one exists. Nothing here
            // resets it to null.
            if (scanUpdate.sessionState == VpsController.SessionState.SUCCESS &&
                viewModel.arCoreSessionHelper.getRenderer() != null
            ) {
                viewModel._state.update {
                    it.copy(renderer = viewModel.arCoreSessionHelper.getRenderer())
                }
            }

            // A failed session or failed localization ends the flow, with whatever location the
            // controller has, possibly null.
            if (scanUpdate.sessionState == VpsController.SessionState.FAILED ||
                scanUpdate.localizationState == LocalizationState.LOCALIZING_FAILED
            ) {
                viewModel.endFlow(viewModel)
            }

            // Being localized without a location does not end the flow. The delay suspends this
            // collector, so later scan updates wait until it and endFlow finish.
            if (scanUpdate.localizationState == LocalizationState.LOCALIZED && viewModel.arCoreSessionHelper.getLocation() != null) {
                delay(500)
                viewModel.endFlow(viewModel)
            }
        }
    }

    class ScanStateCollector(private val viewModel: VpsViewModel) :
        FlowCollector<VpsState> {
        override suspend fun emit(scanStateUpdate: VpsState) {
            // ScanStarted is emitted only while permissions are granted, the notice is
            // acknowledged, the session is still in progress and there is no localization state
            // yet.
            if (scanStateUpdate.cameraPermissionsGranted && scanStateUpdate.privacyNoticeAcknowledged &&
                scanStateUpdate.sessionInitialization == VpsController.SessionState.IN_PROGRESS &&
                scanStateUpdate.localizationState == null
            ) viewModel._eventFlow.emit(VpsEvent.ScanStarted)
        }
    }

    fun setCameraPermissionsGranted(permissions: Boolean) {
        _state.update { it.copy(cameraPermissionsGranted = permissions) }
    }

    fun onCreateArCoreSession() {
        launch {
            _eventFlow.emit(VpsEvent.ScanStarted)
            delay(1000)
        }
    }

    /**
     * Analytics gets getSessionId(), while the keeper stores getSessionToken().
     */
    private suspend fun endFlow(viewModel: VpsViewModel) {
        val sessionId = viewModel.arCoreSessionHelper.getSessionId()
        val location = viewModel.arCoreSessionHelper.getLocation()

        val tailwindSessionEvent = RideUtils.createAnalyticsEvent(
            eventName = AnalyticsEventName.VPS_FLOW_ENDED,
            eventSource = AnalyticsSource.VPS_FLOW,
            sessionId = sessionId,
            locationProvider = viewModel.locationProvider,
            locationSample = location
        )
        analyticsEventDispatcher.track(tailwindSessionEvent)
        viewModel.vpsEndRideInfoKeeper.setLocation(viewModel.arCoreSessionHelper.getLocation())
        viewModel.vpsEndRideInfoKeeper.setSessionId(viewModel.arCoreSessionHelper.getSessionToken())
        // Finished goes out last, after the keeper already holds the location and token, so its
        // handlers can read them through fillEndRideData.
        viewModel._eventFlow.emit(VpsEvent.Finished)
    }
}
