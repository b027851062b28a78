/*
 * Routes a parking flow to its screen through the navigation helper. Photo flows go to photo
 * capture with an argument bundle built from the photo state, VPS goes to the VPS flow screen, and
 * the fast-track dialog has its own entry. listenForResults maps the result keys those screens set
 * onto the listener's completion callback. The dependencies are lateinit, so the ones a method
 * touches must be assigned before it runs or access throws.
 */
package app.parking.flow

import analytics.EventTracker
import analytics.RideSessionSwitch
import androidx.fragment.app.Fragment
import app.callbacks.ParkingFlowListener
import app.compat.BundleBuilder
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import app.navigation2.NavigationHelper
import io.bratavo.voi.R
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import io.bratavo.voi.ride.CurrentRideSessionFragment as CurrentRideSessionComposeFragment
import parking.ParkingFlowType
import parking.ParkingPhotoMeta
import parking.ParkingPhotoSource
import parking.ParkingPhotoState
import parkingflow.toFlowType
import vehicles.Vehicle
import java.net.URL
import java.util.UUID

class ParkingNavigatorImpl : ParkingNavigator {
    /**
     * Read only to obtain the current parking mode passed to photo capture.
     */
    lateinit var rideSessionState: AreaStatusProvider
    lateinit var featuresRegistry: FeatureRegistry
    lateinit var navigator: NavigationHelper
    lateinit var analyticsTracker: EventTracker

    override fun openPhotoCapture(
        fragment: Fragment,
        flow: ParkingPhotoState,
        rideId: String,
        vehicle: Vehicle?,
        currentEndRidePosition: ParkingPhotoMeta,
    ) {
        // Photo fields come from the state through casts; for the realtime type they sit inside
        // its nested parkingPhoto.
        when (flow.toFlowType()) {
            ParkingFlowType.PARKING_PHOTO, ParkingFlowType.REALTIME_PARKING_PHOTO -> {
                // A fresh id per capture, shared by the analytics event and the capture screen
                // arguments so both refer to the same session.
                val capturingId = UUID.randomUUID().toString()
                val type = flow.toFlowType()
                val uploadUrl = when (type) {
                    ParkingFlowType.PARKING_PHOTO -> (flow as? ParkingPhotoState.ParkingPhoto)?.url
                    ParkingFlowType.REALTIME_PARKING_PHOTO -> (flow as? ParkingPhotoState.RealtimeParkingPhoto)?.parkingPhoto?.url
                    else -> null
                }
                // The source is null when the state has no config. Null does not count as
                // MANDATORY, so skipping is then allowed.
                val parkingPhotoSource = when (type) {
                    ParkingFlowType.PARKING_PHOTO -> (flow as? ParkingPhotoState.ParkingPhoto)?.config?.source
                    ParkingFlowType.REALTIME_PARKING_PHOTO -> (flow as? ParkingPhotoState.RealtimeParkingPhoto)?.parkingPhoto?.config?.source
                    else -> ParkingPhotoSource.OPTIONAL
                }
                val headerInfo = when (type) {
                    ParkingFlowType.PARKING_PHOTO -> (flow as? ParkingPhotoState.ParkingPhoto)?.header
                    ParkingFlowType.REALTIME_PARKING_PHOTO -> (flow as? ParkingPhotoState.RealtimeParkingPhoto)?.parkingPhoto?.header
                    else -> null
                }
                val realtimeConfig = if (type == ParkingFlowType.REALTIME_PARKING_PHOTO) {
                    (flow as ParkingPhotoState.RealtimeParkingPhoto).realtimeConfig
                } else {
                    null
                }

                // A mandatory photo hides the back button and forbids skipping. For example,
                // source OPTIONAL gives hide_back_action_button false and allow_skip true.
                val isParkingMandatory = parkingPhotoSource == ParkingPhotoSource.MANDATORY
                val allowSkip = !isParkingMandatory
                // True whenever the capture runs before end ride, whatever the photo source.
                val mandatoryBeforeEndRide = currentEndRidePosition == ParkingPhotoMeta.BEFORE_END_RIDE

                analyticsTracker.track(
                    RideSessionSwitch(
                        rideSessionId = rideId,
                        sessionId = capturingId,
                    ),
                )
                // Null when the area state has no current value or that value has no parking mode.
                val parkingMode = rideSessionState.getState().value?.parkingMode
                // Nullable entries are passed as they are; for example, a non-realtime flow sends
                // null realtime URL, photo ref and max attempts. upload_url wraps the string in
                // java.net.URL, whose constructor throws on a malformed value.
                val data = BundleBuilder.build(
                    "hide_back_action_button" to isParkingMandatory,
                    "allow_skip" to allowSkip,
                    "ui_mode" to PhotoCaptureFragment.UiMode.PARKING_PHOTO,
                    "parking_mandatory_before_end_ride" to mandatoryBeforeEndRide,
                    "parking_mode" to parkingMode,
                    "capturing_session_id" to capturingId,
                    "upload_url" to uploadUrl?.let { URL(it) },
                    "ride_session_id" to rideId,
                    "vehicle_type" to vehicle?.type,
                    "vehicle_short_name" to vehicle?.shortName,
                    "parking_photo_flow_type" to type,
                    "parking_photo_flow_realtime_upload_url" to realtimeConfig?.realtimeUrl,
                    "parking_photo_flow_realtime_photo_ref" to realtimeConfig?.photoRef,
                    "parking_photo_flow_realtime_max_attempts" to realtimeConfig?.maxAttempts,
                    "parking_photo_header_info_key" to headerInfo?.key,
                    "parking_photo_header_info_value" to headerInfo?.value,
                )
                navigator.navigateToFragment(
                    fragment = fragment,
                    action = R.id.photoCaptureFragment,
                    args = data,
                )
            }

            ParkingFlowType.VPS -> {
                // The VPS screen receives only the ride id.
                val data = BundleBuilder.build("vpsInitiatedRideId" to rideId)
                navigator.navigateToFragment(
                    fragment = fragment,
                    action = R.id.vpsFlowFragment,
                    args = data,
                )
            }
        }
    }

    /**
     * Every result key triggers the same onActionCompleted, so the listener cannot tell which
     * screen finished.
     */
    override fun listenForResults(
        fragment: CurrentRideSessionComposeFragment,
        parkingFlowListener: ParkingFlowListener,
    ) {
        // The result value is ignored; any delivery under this key counts as completion.
        navigator.observeResult<Any?>(
            fragment,
            "vpsCompleted",
        ) { parkingFlowListener.onActionCompleted() }

        // A closed photo screen (photo_taken false) leaves the ride going.
        navigator.observeResult<Boolean?>(
            fragment,
            "photo_taken",
        ) { if (it == true) parkingFlowListener.onActionCompleted() }

        // As with VPS, the delivered value is ignored.
        navigator.observeResult<Any?>(
            fragment,
            "goToFastTrackDialogCompleted",
        ) {
            parkingFlowListener.onActionCompleted()
        }
    }

    override fun openFastTrackDialog(
        fragment: Fragment,
        rideId: String,
    ) {
        // The dialog receives only the ride id, under its own key.
        val data = BundleBuilder.build(
            "goToFastTrackDialogInitiatedWithRideId" to rideId,
        )
        navigator.navigateToFragment(
            fragment = fragment,
            action = R.id.goToFastTrackDialogFragment,
            args = data,
        )
    }
}
