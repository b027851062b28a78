package app.photocapture

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.camera.CameraViewModel
import app.ui.compose.CameraInfoText
import io.bratavo.voi.photocapture.ParkingAppraiser as ErrorReason
import io.bratavo.voi.photocapture.PhotoCaptureViewModel
import io.bratavo.voi.photocapture.PhotoCaptureViewModel as PhotoCaptureFragment2
import parking.ParkingMode
import app.permission.compose.CameraPermissionScreen

@Composable
fun photoCaptureRoute(
    cameraViewModel: CameraViewModel = hiltViewModel(),
) {
    // The effect is keyed on this owner, so a new owner removes the old observer and registers a
    // new one.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Forwards lifecycle events of the current owner to the view model while in composition
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            cameraViewModel.onLifecycleEvent(event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Without this removal the old lifecycle would keep notifying the view model after leaving
        // composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

@Composable
fun PhotoCaptureNavigation(
    photoCaptureFragment: PhotoCaptureFragment2,
    onNavigateToHowToPark: (ParkingMode) -> Unit,
    onNavigateToParkingGuide: () -> Unit,
    onRejectPhoto: (ErrorReason.AssessmentResult, String, Boolean, Boolean) -> Unit,
    onCloseWithResult: (Boolean) -> Unit,
) {
    
    // A constant key starts collection once on entering composition and cancels it only on
    // leaving, so recomposition does not restart it. The callbacks used are those captured when
    // collection started.
    LaunchedEffect(true) {
        photoCaptureFragment.navigationEvents.collect { event ->
            when (event) {
                is PhotoCaptureFragment2.NavigationEvent.ShowHowToPark -> {
                    onNavigateToHowToPark(event.parkingMode)
                }
                
                PhotoCaptureFragment2.NavigationEvent.ParkingGuide -> {
                    onNavigateToParkingGuide()
                }
                
                is PhotoCaptureFragment2.NavigationEvent.Reject -> {
                    // Arguments follow onRejectPhoto's parameter order: result, reason text, then
                    // the two button-enabled flags.
                    onRejectPhoto(
                        event.result,
                        event.reason,
                        event.button1Enabled,
                        event.button2Enabled
                    )
                }
                
                is PhotoCaptureFragment2.NavigationEvent.Close -> {
                    onCloseWithResult(event.accepted)
                }

            }
        }
    }
}

/**
 * Composable content for photo capture.
 *
 * @param photoCaptureFragment The fragment instance
 * @param cameraViewModel Camera view model
 * @param onBackClick Callback for back button press
 * @param onDismiss Optional callback for dismiss action
 * @param hideCaptureButton If true, hide the capture button
 */
@Composable
fun photoCaptureContent(
    photoCaptureFragment: PhotoCaptureFragment2,
    cameraViewModel: CameraViewModel = hiltViewModel(),
    onNavigateToHowToPark: (ParkingMode) -> Unit,
    onNavigateToParkingGuide: () -> Unit,
    onRejectPhoto: (ErrorReason.AssessmentResult, String, Boolean, Boolean) -> Unit,
    onCloseWithResult: (Boolean) -> Unit,
    onBackClick: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    hideCaptureButton: Boolean = false,
) {
    val captureState = photoCaptureFragment.state.collectAsStateWithLifecycle()
    val cameraState = cameraViewModel.state.collectAsStateWithLifecycle()

    // These are reassigned on every recomposition, so the view model holds the ids of the latest
    // capture state before any callback below runs.
    cameraViewModel.captureId = captureState.value.capturingSessionId
    cameraViewModel.sessionId = captureState.value.rideId

    // System back is intercepted while this is composed, and onBackClick alone decides what
    // happens.
    BackHandler(onBack = { onBackClick() })

    // Main content layer
    if (cameraState.value.cameraPermissionsGranted) {
        // The lambdas read captureState.value when they are invoked, not when they are created. On
        // camera ready, the camera is started for the current mode before the fragment is
        // notified.
        PhotoCaptureScreen(
            captureState = captureState.value,
            cameraState = cameraState.value,
            onAction  = cameraViewModel::onAction,
            onCameraReady = {
                cameraViewModel.startAvailableCamera(captureState.value.mode)
            },
            bindCameraProvider = cameraViewModel::bindCameraProvider,
            captureStillImage = cameraViewModel::captureStillImage,
            onDismiss = onDismiss,
            hideCaptureButton = hideCaptureButton,
        )
    } else {
        // This replaces the preview until permissions are granted. A later state change recomposes
        // into the preview.
        CameraPermissionScreen(
            onGranted = cameraViewModel::onPermissionAction
        )
    }

    // Info text overlay (only in parking mode)
    if (captureState.value.showParkingInfo && captureState.value.mode == PhotoCaptureFragment2.State.Mode.PARKING) {
        CameraInfoText(cameraState.value)
    }

    // Setup navigation handling with the provided callbacks
    PhotoCaptureNavigation(
        photoCaptureFragment = photoCaptureFragment,
        onNavigateToHowToPark = onNavigateToHowToPark,
        onNavigateToParkingGuide = onNavigateToParkingGuide,
        onRejectPhoto = onRejectPhoto,
        onCloseWithResult = onCloseWithResult,
    )

    // Setup route
    photoCaptureRoute(cameraViewModel = cameraViewModel)
}


/**
 * The photo screen's content (PhotoCaptureScreenContent): the capture content above over the
 * screen's view models; each photo the camera takes goes to [onCameraPhotoTaken], back and the
 * close button to [onBack] and [onDismiss], the parking guide to [onParkingInfo]. [onCapture]
 * follows the photo's navigation result: a photo that stands closes the screen with it; after one
 * the check rejects, the camera leaves the taken photo for its preview.
 */
@Composable
fun PhotoCaptureScreen(
    photoCaptureViewModel: PhotoCaptureViewModel,
    cameraViewModel: CameraViewModel,
    onCameraPhotoTaken: (ByteArray) -> Unit,
    onBack: () -> Unit,
    onCapture: () -> Unit,
    onParkingInfo: () -> Unit,
    onDismiss: () -> Unit,
) {
    LaunchedEffect(cameraViewModel) {
        cameraViewModel.photosTaken.collect { onCameraPhotoTaken(it) }
    }
    // A photo the realtime check rejects is dropped (AssessmentCompleted): the camera shows its preview again for the next.
    LaunchedEffect(photoCaptureViewModel) {
        photoCaptureViewModel.events.collect { cameraViewModel.updateState { copy(showPhotoCapturedView = false, imageData = null) } }
    }
    photoCaptureContent(
        photoCaptureFragment = photoCaptureViewModel,
        cameraViewModel = cameraViewModel,
        onNavigateToHowToPark = { onParkingInfo() },
        onNavigateToParkingGuide = onParkingInfo,
        onRejectPhoto = { _, _, _, _ -> },
        onCloseWithResult = { accepted -> if (accepted) onCapture() else onDismiss() },
        onBackClick = onBack,
        onDismiss = onDismiss,
    )
}
