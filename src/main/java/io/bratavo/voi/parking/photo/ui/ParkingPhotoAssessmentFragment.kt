/*
 * Shows a screen explaining why a parking photo was rejected, and keeps the user on it until the
 * view model asks to go back. onCreate reads the assessment result, zone id and remote-assessment
 * flag from the fragment arguments and, only if the view model has no state yet, maps them to a
 * rejection type stored in uiState. onCreateView hands the fragment to CancelPassComposables
 * inside RideScoreScreen. onViewCreated then listens to the view model's events and swallows
 * system back presses, so TryAgain is the only exit handled here.
 */
package io.bratavo.voi.parking.photo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import mz.CancelPassScreenModel
import qv.RideScoreScreen
import vx.ParkingPhotoAssessment.AssessmentResult
import wx.BaseFragment

class ParkingPhotoAssessmentFragment : BaseFragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    lateinit var uiHelper: CancelPassScreenModel

    val viewModel: ParkingPhotoAssessmentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewModel) {
            val assessmentResult = arguments?.getSerializable("assessment_result") as? AssessmentResult
            val zoneId = arguments?.getString("zone_id")
            val isRemoteParkingImageAssessmentEnabled =
                arguments?.getBoolean("is_remote_parking_image_assessment_enabled")
            uiState.apply {
                // The view model outlives a re-created fragment, so this null check keeps any
                // existing state and maps the arguments only on first creation.
                if (value == null) {
                    // A missing argument fails fast here, and so does one of the wrong type,
                    // because the as? cast above yields null for anything that is not an
                    // AssessmentResult.
                    val result = assessmentResult ?: throw IllegalArgumentException("You must pass ASSESSMENT_RESULT")
                    val photoRejectionUiType = when (result) {
                        AssessmentResult.BAD_PHOTO -> ParkingPhotoAssessmentViewModel.PhotoRejectionUiType.PHOTO_DECLINED
                        AssessmentResult.BAD_PARKING, AssessmentResult.NO_DECISION ->
                            if (zoneId == "204" && isRemoteParkingImageAssessmentEnabled == false) {
                                ParkingPhotoAssessmentViewModel.PhotoRejectionUiType.PARKING_DECLINED_NOT_INSIDE_DESIGNATED_AREA
                            } else {
                                ParkingPhotoAssessmentViewModel.PhotoRejectionUiType.PARKING_DECLINED_GENERIC
                            }
                        // These results have no rejection screen, so passing either one is treated
                        // as a caller error.
                        AssessmentResult.GOOD_PARKING, AssessmentResult.UNKNOWN -> throw IllegalArgumentException("Good parking and UNKNOWN should not be passed to this view")
                    }
                    value = ParkingPhotoAssessmentViewModel.State(photoRejectionUiType)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            RideScoreScreen {
                CancelPassComposables(this@ParkingPhotoAssessmentFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            events.observe(viewLifecycleOwner) { event ->
                when (event) {
                    ParkingPhotoAssessmentViewModel.Event.Result -> {
                        // doesn't require anything
                    }
                    // Popping the back stack is the only way out of this screen, because system
                    // back is blocked below.
                    ParkingPhotoAssessmentViewModel.Event.TryAgain -> findNavController().popBackStack()
                }
            }
        }
        // Tying the callback to the view lifecycle removes it when the view is destroyed. It is
        // enabled from the start, so back is blocked as soon as the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            this@ParkingPhotoAssessmentFragment.viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Intentionally left empty to block back navigation
                }
            }
        )
    }
}
