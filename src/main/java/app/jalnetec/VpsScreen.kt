/*
 * Renders the VPS flow from the view model's state: the privacy notice, camera permission request,
 * AR view, how-to-scan dialog and loading overlay each appear under their own state conditions.
 * One-shot view model events are forwarded to the caller's navigation callbacks. A lifecycle
 * observer clears permission observers whenever the screen's lifecycle stops.
 */
package app.jalnetec

import android.opengl.GLSurfaceView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.screens.LoadingOverlayDialog
import app.permission.compose.CameraPermissionScreen
import app.ar.vps.VpsController
import vps.VpsViewModel

@Composable
fun VpsScreen(
  viewModel: VpsViewModel = hiltViewModel(),
  onOpenWebLink: (String) -> Unit,
  onCreateArCoreSession: () -> Unit,
  onRetryInstallArCore: () -> Unit,
  onSurfaceViewCreated: (GLSurfaceView?) -> Unit,
  onCloseVpsScreen: () -> Unit
) {
  val uiState by viewModel.state.collectAsState()

  // This is null while there is no renderer, so JalneTecScreen then gets no session.
  val rendererState = uiState.renderer

  // The permission request wins over the AR view. With the notice unacknowledged and status
  // SUCCESS, JalneTecScreen still renders and the privacy notice below draws over it.
  if (!uiState.cameraPermissionsGranted && uiState.privacyNoticeAcknowledged) {
    CameraPermissionScreen(
      onGranted = viewModel.cameraPermissionsKeeper::refresh
    )
  } else if (uiState.sessionInitialization == VpsController.VpsStatus.SUCCESS) {
    JalneTecScreen(
      state = uiState,
      session = rendererState,
      onShowHowToScanDialog = viewModel::onShowHowToScanDialog,
      onSurfaceViewCreated = viewModel::onHowToScanAction
    )
  }

  if (!uiState.privacyNoticeAcknowledged) {
    PrivacyNoticeScreen(
      onPrivacyNoticeResult = { if (it) viewModel.onPrivacyNoticeAcknowledged() else viewModel.onPrivacyNoticeDeclined() },
      onOpenWebLink = onOpenWebLink
    )
  }

  if (uiState.showHowToScanDialog) {
    ArInfoDialog(viewModel::onDismissHowToScanDialog)
  }

  // Shown only while setup runs, after both the notice and camera permission are through.
  if (uiState.sessionInitialization == VpsController.VpsStatus.IN_PROGRESS &&
    uiState.privacyNoticeAcknowledged &&
    uiState.cameraPermissionsGranted
  ) {
    LoadingOverlayDialog()
  }

  // Keyed on Unit, so collection starts once and keeps the callbacks captured at first composition
  // even if the caller later passes new ones.
  LaunchedEffect(Unit) {
    viewModel.eventFlow.collect { event ->
      when (event) {
        is VpsViewModel.VpsEvent.WebLinkClicked -> onOpenWebLink(event.url)
        VpsViewModel.VpsEvent.ScanStarted -> onCreateArCoreSession()
        VpsViewModel.VpsEvent.Restarted -> onRetryInstallArCore()
        is VpsViewModel.VpsEvent.ReadyToRender -> onSurfaceViewCreated(event.surfaceView)
        VpsViewModel.VpsEvent.Finished -> onCloseVpsScreen()
        // Closed is consumed without invoking any callback.
        VpsViewModel.VpsEvent.Closed -> {}
      }
    }
  }

  val lifecycleOwner = LocalLifecycleOwner.current
  // Keyed on the owner: a new owner disposes the old observer before a fresh one is registered.
  DisposableEffect(lifecycleOwner) {
    val observer = VpsLifecycleStopObserver(viewModel, lifecycleOwner)
    lifecycleOwner.lifecycle.addObserver(observer)
    LifecycleObserverDisposableEffect(lifecycleOwner, observer)
  }
}
