/*
 * Shows a bottom sheet for a rejected realtime parking photo. onCreate passes the assessment
 * result, zone, realtime flag and vehicle type from the fragment arguments to the view model. The
 * view renders the Compose screen with that view model, and any event the view model emits closes
 * the sheet. Back presses are swallowed while the view exists, so the screen's own actions decide
 * when it goes away.
 */
package io.bratavo.voi.photocapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import di.ViewModelFactory
import javax.inject.Inject
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class RealtimeParkingPhotoRejectedFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val viewModel: RealtimeParkingPhotoRejectedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every value may be null: missing arguments give null, and a stored result of another
        // type becomes null through the safe cast instead of throwing.
        viewModel.bind(
            assessmentResult = arguments?.getSerializable(
                ARG_ASSESSMENT_RESULT
            ) as? ParkingPhotoAssessment.AssessmentResult,
            zoneId = arguments?.getString(ARG_ZONE_ID),
            isRealtimeParkingEnabled = arguments?.getBoolean(ARG_IS_REALTIME_ENABLED),
            isEbike = arguments?.getBoolean(ARG_IS_EBIKE)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(null, null) {
                    RealtimeParkingPhotoRejectedScreen(viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. The
        // event's content is ignored.
        viewModel.events.observe(viewLifecycleOwner) { dismiss() }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Consume backpress to disable users from dismissing the bottom sheet
                }
            }
        )
    }

    /**
     * These are the keys under which onCreate reads the arguments bundle.
     */
    companion object {
        private const val ARG_ASSESSMENT_RESULT = "assessment_result"
        private const val ARG_IS_REALTIME_ENABLED = "is_realtime_enabled"
        private const val ARG_ZONE_ID = "zone_id"
        private const val ARG_IS_EBIKE = "is_ebike"
    }
}
