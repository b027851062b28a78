/*
 * Renders the parking photo capture screen for a HomeNavKey.ParkingPhoto back stack entry. Route
 * fields are packed into a Bundle and given to a Hilt-built PhotoCaptureFragmentVm as its default
 * args, and the view model then draws the capture content. Its callbacks either pop the stack or
 * push HowToPark and ParkingPhotoRejected entries. A confirmed capture pops the screen and then
 * reports success to resultHandler, while every other result only pops.
 */
package home.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.ResultHandler
import app.photocapture.photoCaptureContent
import app.rides.ui.PrecheckStep
import identity.verification.compose.BackStack
import identity.verification.compose.NavKey
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import io.bratavo.voi.photocapture.PhotoCaptureFragmentVm
import java.net.URL

class ParkingPhotoCaptureRoute(
    private val navigator: BackStack<NavKey>,
    private val resultHandler: ResultHandler<PrecheckStep>,
) {
    @Composable
    operator fun invoke(route: HomeNavKey.ParkingPhoto) {
        // Keyed on navigator, route and resultHandler so that the same lambda survives
        // recomposition. The finishOnError and onSkip wrappers, which are remembered on this
        // lambda, are rebuilt only when it changes. The screen is popped before any success is
        // reported.
        val onResult = remember(navigator, route, resultHandler) {
            { result: PhotoCaptureFragment.Result ->
                navigator.pop()
                // Canceled (sent by finishOnError) and Skipped (sent by onSkip) only pop the
                // screen and report nothing to resultHandler.
                if (result is PhotoCaptureFragment.Result.Confirmed) {
                    resultHandler.onSuccess(Unit)
                }
            }
        }
        // Rebuilt on every composition. ui_mode is fixed to PARKING_PHOTO and every other value
        // comes from the route. A null uploadUrl stays null; otherwise the string is parsed into a
        // java.net.URL.
        val args = bundleOf(
            "allow_skip" to route.allowSkip,
            "ui_mode" to PhotoCaptureFragment.UiMode.PARKING_PHOTO,
            "parking_mandatory_before_end_ride" to route.beforeEndRide,
            "parking_mode" to route.parkingMode,
            "capturing_session_id" to route.captureSessionId,
            "upload_url" to route.uploadUrl?.let { URL(it) },
            "ride_session_id" to route.rideId,
            "vehicle_type" to route.vehicleType,
            "vehicle_short_name" to route.vehicleShortName,
            "parking_photo_flow_type" to route.flowType,
            "parking_photo_flow_realtime_upload_url" to route.realtimeUploadUrl,
            "parking_photo_flow_realtime_photo_ref" to route.realtimePhotoRef,
            "parking_photo_flow_realtime_max_attempts" to route.realtimeMaxAttempts,
            "parking_photo_header_info_key" to route.headerKey,
            "parking_photo_header_info_value" to route.headerValue,
        )
        // Hilt-backed view model that receives the route arguments as its default args
        val owner = checkNotNull(LocalViewModelStoreOwner.current)
        // This cast throws ClassCastException if the current owner does not supply a default
        // factory.
        val factoryOwner = owner as HasDefaultViewModelProviderFactory
        // Wraps the owner's default factory so that Hilt can construct the injected view model.
        val factory = HiltViewModelFactory(LocalContext.current, factoryOwner.defaultViewModelProviderFactory)
        // The owner's default extras are copied and DEFAULT_ARGS_KEY is replaced, so a
        // SavedStateHandle the view model creates is seeded from args rather than from the owner's
        // own arguments.
        val extras = MutableCreationExtras(factoryOwner.defaultViewModelCreationExtras)
        extras[DEFAULT_ARGS_KEY] = args
        // With a null key the instance is stored per owner by class. The args therefore take
        // effect only when this owner first creates it.
        val vm = viewModel<PhotoCaptureFragmentVm>(owner, null, factory, extras)
        vm.photoCaptureContent(
            onError = remember(navigator, route) {
                { navigator.pop() }
            },
            onLearnMoreClick = remember(navigator, route) {
                {
                    // Pushes the parking guide above this screen; beforeEndRide is passed on as
                    // doEndRide.
                    navigator.navigate(
                        HomeNavKey.HowToPark(
                            parkingMode = route.parkingMode,
                            vehicleType = route.vehicleType,
                            doEndRide = route.beforeEndRide,
                            hideOptOut = route.hideOptOut,
                        ),
                    )
                }
            },
            onPhotoRejected = remember(navigator) {
                { reason, zoneId, isRealtimeEnabled, isEbike ->
                    navigator.navigate(
                        HomeNavKey.ParkingPhotoRejected(reason, zoneId, isRealtimeEnabled, isEbike),
                    )
                }
            },
            onResult = onResult,
            finishOnError = remember(onResult) { { onResult(PhotoCaptureFragment.Result.Canceled) } },
            onSkip = if (route.allowSkip) {
                // A skip callback exists only when the route allows skipping; otherwise null is
                // passed to the content.
                remember(onResult) { { onResult(PhotoCaptureFragment.Result.Skipped) } }
            } else {
                null
            },
            isEmbedded = true,
        )
    }
}
