package io.bratavo.voi.accidentReporting

import analytics.NavigatedBack
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.bratavo.voi.R
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.NavigationEvent
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.NavigationEvent.ToAccidentReportingStatus
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.NavigationEvent.ToRidePlan
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.RideState.Active
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.RideState.Available
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.Step
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.UiEvent
import javax.inject.Inject
import livedata.observeAsState
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

class AccidentReportingFragment : Hilt_AccidentReportingFragment() {
    @Inject
    lateinit var factory: NavigationHelper

    private val viewModel by viewModels<AccidentReportingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // observeAsState yields null until the first view state is emitted, so nothing
                    // is drawn before then.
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
        // Tied to viewLifecycleOwner so the callback is removed with the view; it is created
        // enabled, so it always takes the back press while shown.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val step = viewModel.currentState().step
                    // START and THANK_YOU leave the flow in different ways: START goes through the
                    // view model, THANK_YOU emits a close event directly.
                    when (step) {
                        Step.START -> viewModel.onClose()
                        Step.THANK_YOU -> viewModel.uiEvents.value = UiEvent.CloseEvent
                        // Any step in between goes back to the one before it.
                        else -> {
                            // LATEST_RIDE_CHECK goes back to START; every other middle step goes
                            // back to LATEST_RIDE_CHECK.
                            val previousStep = when (step) {
                                Step.LATEST_RIDE_CHECK -> Step.START
                                else -> Step.LATEST_RIDE_CHECK
                            }
                            // Tracked before the state update, so currentState().step is still the
                            // step being left.
                            viewModel.eventTracker.track(NavigatedBack(viewModel.currentState().step, previousStep))
                            viewModel.mutableViewState.updateAndSet { old -> old?.copy(step = previousStep) }
                        }
                    }
                }
            },
        )

        viewModel.navigationEvents.observe(viewLifecycleOwner, ::handleNavigationEvent)
    }

    private fun handleNavigationEvent(navigationEvent: NavigationEvent) = when (navigationEvent) {
        is ToRidePlan -> findNavController().navigate(R.id.action_accidentReportingFragment_to_ridePlanFragment)
        // Opens the status page and then leaves this screen.
        ToAccidentReportingStatus -> {
            factory.openAccidentReportingPage(this)
            navigateUp()
        }
    }

    /**
     * An active ride leaves this screen and opens ride feedback; an available ride is handled by
     * the view model; any other ride state is illegal here.
     */
    private fun onReportActiveRide() = when (val rideState = viewModel.rideState) {
        is Active -> navigateUp().also { factory.openCreateRideFeedback(this, rideState.feedback, TripEnd3) }
        is Available -> viewModel.onReportActiveRide()
        else -> illegalState()
    }
}
