package app.parking.flow

import androidx.fragment.app.Fragment
import app.R
import app.text.ParkingPhotoTextMapper
import app.ui.theme.Colors
import location.LocationSample
import parking.ParkingPhotoMeta
import parking.ParkingPhotoState
import parking.VpsConfigMode
import toast.ToastDuration
import toast.ToastIcon
import toast.ToastMessage
import toast.ToastState
import vehicles.Vehicle

/**
 * Suspend lambda for initiateParkingFlows function.
 * Handles asynchronous flow initiation.
 */
class InitiateParkingFlowsSuspendLambda(
  private val outerViewModel: ParkingFlowViewModel,
  private val parkingAreaId: String,
  private val parkingAreaName: String,
  private val isTrip: Boolean,
  private val location: LocationSample,
  private val requestedFlowType: ParkingPhotoMeta,
  private val isAfterEndRideFlow: Boolean,
  private val flowNavigator: Vehicle,
) {

  suspend fun invokeSuspend() {
    val locationSample = location
    val flowsConfig = outerViewModel.getParkingConfigurationAtLocation(
      parkingAreaId,
      parkingAreaName,
      isTrip,
      locationSample,
    )

    // Process photo state flows
    flowsConfig?.parkingFlows?.forEach { (photoState, flowMeta) ->
      val mappedFlow = ParkingPhotoTextMapper.map(photoState)
      // Only entries matching the requested meta and passing the eligibility check go on.
      if (flowMeta != requestedFlowType || !outerViewModel.parkingEligibility.isEligible(mappedFlow, flowMeta)) {
        return@forEach
      }

      // Check if this is a VPS flow
      var shouldStartFlow = false
      var skipFlow = false
      if (photoState is ParkingPhotoState.Vps) {
        val vpsMode = photoState.vpsConfigMode
        // The region is recorded even if the entry is skipped below.
        outerViewModel.vpsEndRideInfoKeeper.setRegion(vpsMode)
        shouldStartFlow = vpsMode == VpsConfigMode.GPS_FALLBACK
        // Skip when a GPS fallback flow was already started or the mode doesn't match the after-end-ride flag
        skipFlow = outerViewModel.flowStarted || shouldStartFlow != isAfterEndRideFlow
      }

      // Determine if we should start the flow
      val context: Fragment? = outerViewModel.fragment

      // Navigation needs an attached fragment, so entries are dropped while it is missing or
      // detached.
      if (skipFlow || context == null || !context.isAdded) {
        return@forEach
      }

      // Increment pending step
      val currentStep = outerViewModel.pendingStep
      // Each navigation counts as one step. The total is compared with pendingAttempts at the end
      // to decide completion.
      outerViewModel.pendingStep = currentStep + 1

      // Navigate to flow
      outerViewModel.navigator.navigateToFlow(
        context,
        photoState,
        parkingAreaName,
        flowNavigator,
        requestedFlowType,
      )

      // Update state
      outerViewModel.vpsEndRideInfoKeeper.setEndRideState(photoState)

      // This is set only after a GPS fallback flow has navigated, so later VPS entries are
      // skipped.
      if (shouldStartFlow) {
        outerViewModel.flowStarted = true
      }

      // Suspend on the loading state before handling the next flow
      outerViewModel.loadingState.lock()
    }

    // Check for fast track area
    val isFastTrack = flowsConfig?.isFastTrackArea ?: false
    val areFlowsDisabled = outerViewModel.activityScoreSettings.areFlowsDisabled()

    // Fast track applies only to after-end-ride requests.
    if (requestedFlowType == ParkingPhotoMeta.AFTER_END_RIDE && isFastTrack) {
      val context = outerViewModel.fragment
      // The counted step and the await mirror the per-flow loop, keeping pendingStep consistent.
      if (!areFlowsDisabled && context != null && context.isAdded) {
        val currentStep = outerViewModel.pendingStep
        outerViewModel.pendingStep = currentStep + 1

        outerViewModel.navigator.navigateToFastTrack(context, parkingAreaName)
        outerViewModel.loadingState.lock()
      }

      // Show toast if context exists
      context?.let { fragment ->
        val title = fragment.getString(R.string.device_no_gps_title)
        val message = fragment.getString(R.string.camera_title)
        val toastMessage = ToastMessage(
          title = title,
          message = message,
          toastIcon = ToastIcon(Colors.cream),
        )
        ToastState.show(toastMessage, ToastDuration.DURATION_EXTRA_LONG)
      }
    }

    // Check if all operations completed
    if (outerViewModel.pendingStep == outerViewModel.pendingAttempts) {
      // When the counts differ, nothing is cleared here.
      outerViewModel.completeAndClear()
    }
  }
}
