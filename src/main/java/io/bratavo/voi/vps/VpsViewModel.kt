/*
 * Runs the visual positioning screen by merging three sources into one VpsState: the camera
 * permission observable, the stored privacy-notice flag and the AR session result stream. One-off
 * navigation signals go out separately as VpsEvents. All subscriptions start in init and live as
 * long as the view model's coroutine scope. The flow ends when the session fails, localization
 * fails, or localization succeeds with a known location. endFlow then tracks analytics, persists
 * the location and end-ride info, and emits FlowEndedEvent.
 */
package io.bratavo.voi.vps

import analytics.AnalyticsEventDispatcher
import analyticsevents.SessionEndedEvent
import analyticsevents.VpsFlowEvent
import android.opengl.GLSurfaceView
import androidx.lifecycle.Observer
import appinfo.AppInfo
import arcore.ArCoreSessionHelper
import arcore.VpsLocalizer
import endride.VpsEndRideInfoKeeper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.LocationFix
import location.LocationProvider
import permissions.CameraPermissionsKeeper
import rendering.VpsRenderer
import settings.UserSettings
import tracking.toTrackedAnalyticsEvent
import viewmodel.BaseViewModel

class VpsViewModel(
    coroutineContext: CoroutineContext,
    private val userSettings: UserSettings,
    private val arCoreSessionHelper: ArCoreSessionHelper,
    private val locationProvider: LocationProvider,
    private val vpsEndRideInfoKeeper: VpsEndRideInfoKeeper,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
    private val cameraPermissionsKeeper: CameraPermissionsKeeper,
    appInfo: AppInfo,
) : BaseViewModel(coroutineContext) {

    private val mutableState = MutableStateFlow(VpsState())
    val state: StateFlow<VpsState> = mutableState

    /**
     * Created with default settings (no replay), so an event emitted while nothing collects is
     * dropped rather than queued.
     */
    private val mutableEvents = MutableSharedFlow<VpsEvent>()
    val events: SharedFlow<VpsEvent> = mutableEvents.asSharedFlow()

    init {
        mutableState.update { it.copy(appInfo = appInfo) }

        val permissionsGranted = cameraPermissionsKeeper.permissionsGranted()
        // A denied permission both clears the flag in state and asks the screen to close.
        val permissionsObserver = Observer<Boolean> {
            mutableState.update { state -> state.copy(cameraPermissionsGranted = it) }
            if (!it) launch { mutableEvents.emit(VpsEvent.CloseEvent) }
        }
        permissionsGranted.observeForever(permissionsObserver)
        // awaitCancellation suspends until the scope is cancelled, so the finally block runs
        // exactly at teardown and detaches the observeForever subscription.
        launch {
            try {
                awaitCancellation()
            } finally {
                permissionsGranted.removeObserver(permissionsObserver)
            }
        }

        mutableState.update { it.copy(privacyNoticeAcknowledged = userSettings.privacyNoticeAccepted()) }

        // Fires on every distinct state that meets all four conditions, not just once. For
        // example, a later change to another field while localization is still null emits
        // ScanHowToEvent again.
        launch {
            state.collect {
                if (it.cameraPermissionsGranted && it.privacyNoticeAcknowledged &&
                    it.sessionInitialization == ArCoreSessionHelper.SessionInitialization.IN_PROGRESS &&
                    it.localizationState == null
                ) {
                    mutableEvents.emit(VpsEvent.ScanHowToEvent)
                }
            }
        }

        launch {
            arCoreSessionHelper.sessionResults().collect {
                // vpsLocation is read from the helper at this moment rather than from the result,
                // so it reflects the helper's latest fix.
                mutableState.update { state ->
                    state.copy(
                        sessionInitialization = it.sessionInitialization,
                        localizationState = it.localizationState,
                        vpsLocation = arCoreSessionHelper.latestLocation(),
                    )
                }

                if (it.sessionInitialization == ArCoreSessionHelper.SessionInitialization.SUCCESS &&
                    arCoreSessionHelper.renderer() != null
                ) {
                    mutableState.update { state -> state.copy(renderer = arCoreSessionHelper.renderer()) }
                }

                // Either failure path ends the flow immediately; the stored location may then be
                // null.
                if (it.sessionInitialization == ArCoreSessionHelper.SessionInitialization.FAILED ||
                    it.localizationState == VpsLocalizer.LocalizationState.LOCALIZING_FAILED
                ) {
                    endFlow()
                }

                // A LOCALIZED result without a location does not end the flow; a later result
                // carrying one does.
                if (it.localizationState == VpsLocalizer.LocalizationState.LOCALIZED &&
                    arCoreSessionHelper.latestLocation() != null
                ) {
                    // Because collect handles results one at a time, this pause also holds back
                    // any newer session result until endFlow has finished.
                    delay(500)
                    endFlow()
                }
            }
        }
    }

    // Reports the end of the VPS flow, stores the final location and end-ride info, then notifies the screen
    private suspend fun endFlow() {
        // The location and session id are read at end time, so they match what is saved just
        // below.
        val trackedAnalyticsEvent = SessionEndedEvent.VPS_FLOW_ENDED.toTrackedAnalyticsEvent(
            VpsFlowEvent.VPS_FLOW,
            arCoreSessionHelper.sessionId(),
            locationProvider,
            arCoreSessionHelper.latestLocation(),
        )
        analyticsEventDispatcher.track(trackedAnalyticsEvent)

        vpsEndRideInfoKeeper.saveLocation(arCoreSessionHelper.latestLocation())
        vpsEndRideInfoKeeper.saveEndRideInfo(arCoreSessionHelper.endRideInfo())

        mutableEvents.emit(VpsEvent.FlowEndedEvent)
    }

    /**
     * The defaults (IN_PROGRESS, null localization) are exactly the state in which granting
     * permission and acknowledging the notice triggers ScanHowToEvent.
     */
    data class VpsState(
        val appInfo: AppInfo? = null,
        val cameraPermissionsGranted: Boolean = false,
        val privacyNoticeAcknowledged: Boolean = false,
        val showRetryInstallView: Boolean = false,
        val sessionInitialization: ArCoreSessionHelper.SessionInitialization = ArCoreSessionHelper.SessionInitialization.IN_PROGRESS,
        val localizationState: VpsLocalizer.LocalizationState? = null,
        val vpsLocation: LocationFix? = null,
        val renderer: VpsRenderer.RendererState? = null,
        val showHowToScanDialog: Boolean = false,
    )

    /**
     * One-off signals for the screen, delivered through events rather than kept in state, so they
     * are not replayed to a new collector.
     */
    sealed class VpsEvent {
        object FlowEndedEvent : VpsEvent()
        object ScanHowToEvent : VpsEvent()
        object CloseEvent : VpsEvent()
        object RetryInstallEvent : VpsEvent()
        data class ReadyToRender(val surfaceView: GLSurfaceView?) : VpsEvent()
        object PrivacyNoticeEvent : VpsEvent()
        data class WebLinkClicked(val url: String) : VpsEvent()
    }
}
