/*
 * Shows the declined-parking screen in Compose and keeps the user on it until the view model
 * reports that it is done. onAttach injects the dependencies. onCreate turns the assessment_result
 * and zone_id arguments into the view model's initial state, once. onViewCreated finishes the host
 * activity on a done event and disables the system back press.
 */
package io.bratavo.voi.parking

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import injection.Injector
import theme.VoiTheme

class ParkingPhotoAssessmentFragment : Fragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<ParkingPhotoAssessmentViewModel> { viewModelFactory }
    lateinit var analytics: Analytics

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and therefore before onCreate first touches
        // viewModel, whose lazy factory lambda reads viewModelFactory; reading it while unset
        // throws UninitializedPropertyAccessException.
        Injector.inject(this)
        super.onAttach(context)
    }

    @Suppress("CyclomaticComplexMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decision = arguments?.getSerializable("assessment_result") as? ParkingAssessment.Result
        val zoneId = arguments?.getString("zone_id")
        // If the view model already holds state, for example after a configuration change, that
        // state is kept and the arguments are not validated at all.
        if (viewModel.state.value != null) return
        viewModel.state.value = ParkingPhotoAssessmentViewModel.State(
            declineReason = when (requireNotNull(decision) { "You must pass ASSESSMENT_RESULT" }) {
                ParkingAssessment.Result.BAD_PHOTO -> ParkingPhotoAssessmentViewModel.DeclineReason.PHOTO_DECLINED
                ParkingAssessment.Result.BAD_PARKING, ParkingAssessment.Result.NO_DECISION -> {
                    // Only the exact zone id "204" selects the designated-area reason; a null or
                    // any other id gets the generic reason, and NO_DECISION is treated the same as
                    // BAD_PARKING.
                    if (zoneId == "204") ParkingPhotoAssessmentViewModel.DeclineReason.PARKING_DECLINED_NOT_INSIDE_DESIGNATED_AREA
                    else ParkingPhotoAssessmentViewModel.DeclineReason.PARKING_DECLINED_GENERIC
                }

                // GOOD_PARKING makes onCreate throw, just as a missing or non-Result argument
                // does, because the safe cast yields null and requireNotNull rejects it.
                ParkingAssessment.Result.GOOD_PARKING -> throw IllegalArgumentException("Good parking should not be passed to this view")
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setContent {
            VoiTheme {
                Box(
                    modifier = Modifier
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .fillMaxSize(),
                ) {
                    ParkingPhotoAssessmentContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so events stop arriving once the view is destroyed;
        // events whose done flag is false do nothing.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event.done) {
                requireActivity().finish()
            }
        }
        // The callback is enabled from the start and tied to the view lifecycle, so it is removed
        // together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Back presses are swallowed on this screen
                @Suppress("EmptyFunctionBlock")
                override fun handleOnBackPressed() {
                }
            },
        )
    }
}
