/*
 * Hosts the accident-report flow as a Compose screen drawn from the view model's view state,
 * passing user actions back to view-model methods. A back-press callback walks the steps backward
 * and closes the screen from the first or thank-you step. Navigation and UI events posted by the
 * view model are observed for the view's lifetime and turned into navigation or an error dialog.
 * Reporting an active ride works only while the ride state is Available; any other state throws.
 */
package io.bratavo.voi.accidentReporting

import analytics.VehicleTransfer as NavigatedBack
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.bratavo.voi.R
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.NavigationEvent
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.NavigationEvent.ToAccidentReportingStatus
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.NavigationEvent.ToRidePlan
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.RideState.Available
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.Step
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.UiEvent
import javax.inject.Inject
import dialogs.showAlertDialog as showDialog
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

class AccidentReportingFragment : Hilt_AccidentReportingFragment() {
    @Inject
    lateinit var factory: NavigationHelper

    /**
     * Scoped to this fragment, so the flow's state survives configuration changes but not leaving
     * the screen.
     */
    private val viewModel by viewModels<AccidentReportingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code, so the inflater and container are not used.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Nothing is drawn until the view state has a value; before the first emission
                    // the screen stays empty.
                    viewModel.viewState.observeAsState().value?.let { viewState ->
                        val isAvailable = viewModel.rideState is Available
                        ReportFlowContent(
                            viewState.submittingReport,
                            viewState.step,
                            isAvailable,
                            viewState.latestRide,
                            ::onReportActiveRide,
                            viewModel::onRideSelectedFromCheckList,
                            viewModel::onRideCheckGoBack,
                            viewModel::onDescriptionChanged,
                            viewModel::onSubmitReport,
                            ::navigateUp
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the callback is removed with the view; it is enabled
        // from the start, so it handles every system back press on this screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val step = viewModel.currentState().step
                    when (step) {
                        Step.START -> viewModel.onClose()
                        // Posting CloseEvent goes through handleUiEvent, which navigates up.
                        Step.THANK_YOU -> viewModel.uiEvents.value = UiEvent.CloseEvent
                        // Any step in between goes back to the one before it.
                        else -> {
                            // The ride check goes back to START, and any other middle step goes
                            // back to the ride check; for example, a step after LATEST_RIDE_CHECK
                            // returns to LATEST_RIDE_CHECK.
                            val previousStep = when (step) {
                                Step.LATEST_RIDE_CHECK -> Step.START
                                else -> Step.LATEST_RIDE_CHECK
                            }
                            // Tracked before the step changes, so the event records the step being
                            // left and the one entered.
                            viewModel.eventTracker.track(NavigatedBack(viewModel.currentState().step, previousStep))
                            // If there is no view state yet, it stays null, so a back press
                            // changes nothing on screen.
                            viewModel.mutableViewState.updateAndSet { old -> old?.copy(step = previousStep) }
                        }
                    }
                }
            },
        )

        // Both observers follow the view lifecycle, so events arrive only while the view exists.
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::handleNavigationEvent)
        viewModel.uiEvents.observe(viewLifecycleOwner, ::handleUiEvent)
    }

    /** A close leaves the screen; an error shows its title and message (as the tree's DispatchFunction1 case 20 does). */
    private fun handleUiEvent(uiEvent: UiEvent?) = when (uiEvent) {
        UiEvent.CloseEvent -> navigateUp()
        is UiEvent.ErrorEvent -> showDialog(uiEvent.error.title, uiEvent.error.message)
        null -> {}
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    /**
     * Throws IllegalStateException with the current ride state in the message.
     */
    private fun illegalState(): Nothing = error("No ride to report in ${viewModel.rideState}")

    /**
     * ToRidePlan is matched by type and ToAccidentReportingStatus as a single object; a null event
     * is ignored.
     */
    private fun handleNavigationEvent(navigationEvent: NavigationEvent?) = when (navigationEvent) {
        is ToRidePlan -> findNavController().navigate(R.id.action_accidentReportingFragment_to_ridePlanFragment)
        // Leaves this screen (the status page it opened first, openAccidentReportingPage, stands nowhere).
        ToAccidentReportingStatus -> navigateUp()
        null -> {}
    }

    /**
     * An available ride is handled by the view model; any other ride state is illegal here. (The
     * other version's ended ride, which opened the ride feedback, stands in no ride state of this one.)
     */
    private fun onReportActiveRide() = when (viewModel.rideState) {
        is Available -> viewModel.onReportActiveRide()
        else -> illegalState()
    }
}
