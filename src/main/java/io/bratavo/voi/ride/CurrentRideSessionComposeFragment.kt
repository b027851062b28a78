/*
 * Hosts the current-ride screen as Compose content and wires it to CurrentRideSessionViewModel,
 * ParkingFlowViewModel and navigation. When the view is created, it checks the camera if the scan
 * or photo feature is on. It also routes view events to handleViewEvent, listens for navigation
 * and soft MPZ dialog results, and collects ride state to end or resume the ride. Dialog
 * visibility is kept in dialogShown, dialogVisible and optOutDialog, and setDialogState copies it
 * into the view model's dialogStateFlow.
 */
package io.bratavo.voi.ride

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import camera.CameraProviderCallback
import dialogs.showAlertDialog
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import io.bratavo.voi.ride.CurrentRideSessionViewModel.DialogState
import io.bratavo.voi.ride.CurrentRideSessionViewModel.ViewState
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation2.NavigationHelper
import app.parking.flow.ParkingFlowViewModel
import theme.VoiApp

class CurrentRideSessionComposeFragment : Hilt_CurrentRideSessionComposeFragment() {

    val viewModel : CurrentRideSessionViewModel by viewModels()
    private val rideViewModel : ParkingFlowViewModel by viewModels()

    @Inject
    lateinit var navigationHelper : NavigationHelper

    @Inject
    lateinit var featuresRegistry : FeatureRegistry

    /**
     * The open opt-out dialog, kept so a HideDialog event can dismiss it; null when none is open.
     */
    var optOutDialog : InfoWithOptOutDialog? = null
    var dialogShown = false
    /**
     * Null until the first ShowDialog or HideDialog event sets it.
     */
    val dialogVisible : MutableState<Boolean?> = mutableStateOf(null)
    val errorVisible : MutableState<Boolean?> = mutableStateOf(null)

    override fun onCreateView(
        inflater : LayoutInflater,
        container : ViewGroup?,
        savedInstanceState : Bundle?,
    ) : View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view tree lifecycle is destroyed,
            // not merely when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                VoiApp(
                    null,
                    null,
                    RideSessionHostLambda(this@CurrentRideSessionComposeFragment)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The camera is checked only when at least one of the scan or photo features is enabled;
        // otherwise setSkipVerificationValue is never called from here.
        if (featuresRegistry.scanFeature().providerAsBoolean() ||
            featuresRegistry.photoFeature().providerAsBoolean()
        ) {
            val context = requireContext()
            val onCameraChecked : (Boolean) -> Unit = { isCameraReady ->
                viewModel.setSkipVerificationValue(isCameraReady)
            }
            // Without the camera permission the callback is told right away that no camera is available
            if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                onCameraChecked(false)
            } else {
                // The provider is obtained asynchronously, and the listener runs on the main
                // executor once the future completes, then reports readiness through
                // onCameraChecked.
                val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
                cameraProviderFuture.addListener(
                    CameraProviderCallback(cameraProviderFuture, this, context, onCameraChecked),
                    ContextCompat.getMainExecutor(context)
                )
            }
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner, ::handleViewEvent)

        // For an EndRide result, the ride is ended with that result's location action; a StartRide
        // result is ignored.
        navigationHelper.observeResult<ActionOnReturn>(this, "action_on_return") { action ->
            when (action) {
                is ActionOnReturn.EndRide -> {
                    rideViewModel.endRide(action.locationAction)
                }
                is ActionOnReturn.StartRide -> {}
            }
        }

        // The Boolean payload is ignored; any result starts park entry, using the risk value
        // peeked from the navigation helper.
        navigationHelper.observeResult<Boolean>(this, "how_to_park_acknowledged") {
            viewModel.onEnterParkClicked(
                risk = navigationHelper.peek(),
                start = StartVelviVik.START_SCREEN
            )
        }

        val parkingFlowViewModel = rideViewModel
        // Collection is tied to the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            parkingFlowViewModel.state.collect { state ->
                when (state) {
                    is RideState.Ended -> {
                        // Both view models are reset before the current_ride_host and current_ride
                        // destinations are popped, so no ride state carries over.
                        parkingFlowViewModel.reset()
                        viewModel.reset()
                        navigationHelper.requestNavigation(
                            command = pop,
                            listOf<String>("current_ride_host", "current_ride")
                        )
                    }

                    is RideState.Riding -> {
                        // Rides with a non-null groupKey are left alone by this collector.
                        if (state.groupKey != null) return@collect
                        // For example, a ride that has no valid state and is not swapping a
                        // battery is ended with AutoEndRide; if either flag is true, a Riding
                        // command is sent instead.
                        if (!state.hasValidState && !state.isSwappingBattery) {
                            parkingFlowViewModel
                                .endRide(ImageLocationAction.AutoEndRide)
                        } else {
                            parkingFlowViewModel.sendCommand(RideStateCommand.Riding)
                        }

                        parkingFlowViewModel.state.filterIsInstance<RideState.Riding>().collect()
                    }

                    is RideState.EndingDialog -> {}

                    else -> {
                        parkingFlowViewModel.state.collect()
                    }
                }
            }
        }

        val navigationViewModel = rideViewModel
        // The view is the owner here, so this observer lasts for the view's lifecycle, not
        // the fragment's.
        navigationViewModel.parkingNavigator.observe(viewLifecycleOwner) { command ->
            navigationViewModel.onNavigationCommand(command) { destination ->
                navigationHelper.requestNavigation(destination)
            }
        }

        // The listener is registered on the child fragment manager, so it only receives results
        // set on that manager under this key.
        childFragmentManager.setFragmentResultListener(
            "soft_mpz_request_key",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getBoolean(SoftMPZErrorDialog.TRY_AGAIN)) {
                rideViewModel.sendCommand(EndRideCommand(bundle.getParcelable(SoftMPZErrorDialog.ARG_LOCATION_ACTION)))
            }
        }
    }

    fun showErrorDialog(@StringRes messageResId : Int) {
        // The title comes from a fixed resource id, and the message comes from the caller's
        // resource id.
        showAlertDialog(getString(2132020472), getString(messageResId))
    }

    private fun handleViewEvent(event : CurrentRideSessionViewModel.ViewEvent) {
        when (event) {
            is CurrentRideSessionViewModel.ViewEvent.HideDialog -> {
                // The local flags are cleared before the view model is told the dialog is HIDDEN.
                dialogShown = false
                dialogVisible.value = false
                setDialogState(DialogState.HIDDEN)
                // The dismiss listener is removed before the dialog is dismissed, so
                // DialogState.HIDDEN is not reported a second time.
                optOutDialog?.setOnDismissListener(null)
                optOutDialog?.dismiss()
                optOutDialog = null
            }
            is CurrentRideSessionViewModel.ViewEvent.ShowDialog -> {
                // dialogShown makes repeated ShowDialog events open no second dialog until a
                // HideDialog event clears it.
                if (!dialogShown) {
                    dialogShown = true
                    dialogVisible.value = true
                    // The dismiss callback reports HIDDEN if the user closes the dialog.
                    optOutDialog = infoWithOptOutDialog(event.dialog.config) {
                        setDialogState(DialogState.HIDDEN)
                    }
                    // VISIBLE is reported only after the dialog has been created.
                    setDialogState(DialogState.VISIBLE)
                }
            }
            is CurrentRideSessionViewModel.ViewEvent.NavigateToUnlockFaq -> {
                navigationHelper.requestNavigation(HelpDesk(HelpDeskConfig.unlockFaq))
            }
            is CurrentRideSessionViewModel.ViewEvent.NavigateToSomethingWentWrong -> {
                navigationHelper.requestNavigation(HelpDesk(HelpDeskConfig.paymentFailed))
            }
            is CurrentRideSessionViewModel.ViewEvent.NavigateToRegulationsForRegion -> {
                navigationHelper.requestNavigation(BrowserForm(event.htmlContentUrl))
            }
            is CurrentRideSessionViewModel.ViewEvent.NavigateToReportFlow -> {}
            is CurrentRideSessionViewModel.ViewEvent.ShowApiError -> {
                showErrorDialog(R.string.unexpected_error_message)
            }
            is CurrentRideSessionViewModel.ViewEvent.Inactive -> {}
        }
    }

    fun setDialogState(dialogState: DialogState) {
        // update applies the copy atomically against the current value, so only dialogState
        // changes and the other fields are kept.
        viewModel.dialogStateFlow.update {
            it.copy(dialogState = dialogState)
        }
    }
}
