package app.camera3

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.analytics3.NavigationAction
import app.analytics3.NavigationActionsHandler
import permissions.CameraPermissionsKeeper as Refreshable
import app.result.getValueOrNull
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.AreaStatusProvider
import app.rides.ui.RideRepository
import app.scope.ScopedViewModel
import analytics.EventTracker
import app.tracking.VehicleCodeSubmittedEvent
import app.user.UserSettings
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.rides2.CodeState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Turns scanned or typed codes into either a ride binding or a voucher redemption, and exposes
 * scanner UI state plus one-shot reset events.
 */
class VehicleCodeScannerViewModel(
    private val rideFlow: RideController,
    private val rideManager: RideRepository,
    private val cameraFrameDataParser: CodeParser,
    private val navigationActionsHandler: NavigationActionsHandler,
    private val eventTracker: EventTracker,
    cameraPermissionsKeeper: Refreshable,
    geoData: AreaStatusProvider,
    uiCoroutineContext: CoroutineContext,
    private val featuresRegistry: FeatureRegistry,
    private val userSettings: UserSettings,
    private val analyticsEventDispatcher: EventTracker,
    private val backend: BackendApi,
) : ScopedViewModel(uiCoroutineContext) {

    data class ScannerUiState(
        val isCameraPermissionGranted: Boolean = true,
        val vehicleShortCodeLength: Int = 4,
        val isFlashOn: Boolean = false,
        val isInstantScanOptionAvailable: Boolean = true,
        val isInstantScanEnabled: Boolean = false,
        val showManualCodeEntryUI: Boolean = false,
        val manualInputCode: String = "",
        val showHelpDialogue: Boolean = false,
        val pricingLayout: ScannerPricingLayout? = null,
    )

    sealed class ScannerEvent {
        object Reset : ScannerEvent()
    }

    internal val uiState = MutableStateFlow(ScannerUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Rendezvous channel: each Reset goes to a single collector, and send suspends until one
     * receives it.
     */
    private val events = Channel<ScannerEvent>()

    val eventsFlow = events.receiveAsFlow()

    init {
        // Instant scan is only offered when its feature toggle is on; without the new ride flow,
        // additionally only while the ride state is still initial.
        uiState.update {
            it.copy(
                isInstantScanOptionAvailable = if (featuresRegistry.rideRedesignFlag().providerAsBoolean()) {
                    featuresRegistry.instantScanFeature().providerAsBoolean()
                } else {
                    // Ride state is read once here, so a later state change does not alter the
                    // option.
                    featuresRegistry.instantScanFeature().providerAsBoolean() && rideFlow.state.value == RideState.Initial
                },
                isInstantScanEnabled = userSettings.isInstantStartFromScanSelected()
            )
        }

        // Map live camera permission status to the UI state.
        cameraPermissionsKeeper
            .permissions
            .asFlow()
            .onEach { permissionState ->
                uiState.update {
                    it.copy(isCameraPermissionGranted = permissionState)
                }
            }
            .launchIn(viewModelScope)

        // Map area status to view model state for scan view to show codes in the correct format.
        geoData
            .getState()
            .asFlow()
            .onEach { areaStatus ->
                uiState.update { it.copy(vehicleShortCodeLength = areaStatus.vehicleShortIdLength) }
            }
            .launchIn(viewModelScope)

        // Checked once, after the update above; pricing is fetched for the zone known at
        // construction, and not refetched if that zone is null or later changes.
        if (uiState.value.isInstantScanOptionAvailable) {
            // Pricing is only loaded when instant scan is offered.
            geoData.getState().value?.zoneId?.let { area ->
                // Launch a coroutine to map the pricing layout for scanner.
                launch {
                    val pricingLayoutResource = backend.fetchScannerPricing(area)
                    val pricingLayout = pricingLayoutResource.getValueOrNull()
                    uiState.update { it.copy(pricingLayout = pricingLayout) }
                }
            }
        }
    }

    /**
     * A null parse result matches no branch, so unusable input does nothing, not even a reset.
     */
    fun submitCode(code: String, manuallySubmit: Boolean) {
        // Parse and use processed input
        cameraFrameDataParser.parse(code).let { result ->
            when (result) {
                is ScanResult.VehicleCode -> {
                    eventTracker.track(VehicleCodeSubmittedEvent())
                    val parsedCode = result.parsedCode
                    // Manual entry carries no raw scan; a camera scan keeps the original string in
                    // its binding source.
                    val codeScanAttempted = !manuallySubmit

                    val bindingSource = when {
                        codeScanAttempted -> BindingAttempt.BindingSource.Scan(result.qrCode)
                        else -> BindingAttempt.BindingSource.Type
                    }

                    val bindingAttempt = BindingAttempt(parsedCode, bindingSource)

                    if (featuresRegistry.rideRedesignFlag().providerAsBoolean()) {
                        // Start the ride right after the scan only if instant scan is offered and enabled.
                        val autoInstantScanEnabled =
                            uiState.value.isInstantScanOptionAvailable && uiState.value.isInstantScanEnabled

                        // Instant scan flags are read at submit time, so toggles changed while
                        // scanning take effect.
                        val code = CodeState.Code(parsedCode, bindingSource, autoInstantScanEnabled)

                        rideManager.selectRide(code)
                    } else {
                        // While a short-id lookup is in progress further codes are dropped, and
                        // the scanner is not reset.
                        if (rideFlow.state.value is RideState.ResolvingVehicleByShortId) {
                            return
                        }
                        // Legacy code entry unlock flow.
                        rideFlow.showError(bindingAttempt, null, null)
                    }
                    // Launched so the suspending send never blocks the caller.
                    launch { events.send(ScannerEvent.Reset) }
                }
                is ScanResult.VoucherCode -> {
                    val code = result.parsedCode
                    // Navigate to the voucher screen
                    navigationActionsHandler.navigate(NavigationAction.NavigateToAutoRedeemVoucherInWallet(code))
                    // Reset scanner
                    launch { events.send(ScannerEvent.Reset) }
                }
                null -> {}
            }
        }
    }

    /**
     * A code typed in the scanner's entry field: kept as the entry's text, and submitted as typed
     * once it has the zone's short code length.
     */
    fun onCodeChange(code: String) {
        uiState.update { it.copy(manualInputCode = code) }
        if (code.length == uiState.value.vehicleShortCodeLength) submitCode(code, manuallySubmit = true)
    }

    /** The keyboard's closing ends the manual entry and clears its code (as ScannerStateEffect does). */
    fun onKeyboardVisibilityChanged(visible: Boolean) {
        if (!visible) uiState.update { it.copy(showManualCodeEntryUI = false, manualInputCode = "") }
    }

    fun setHelpDialogueVisible(visible: Boolean) {
        uiState.update { it.copy(showHelpDialogue = visible) }
    }

}
