/*
 * Hosts the parking assessment Compose UI in a fragment that Hilt injects. onCreateView builds a
 * ComposeView that wraps the scaffold in ThemedContent. onViewCreated then reads the ride id from
 * the arguments and initialises the view model with it.
 */
package io.bratavo.voi.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.receipts.ParkingAssessmentViewModel
import theme.ThemedContent

@AndroidEntryPoint
class ParkingAssessmentFragment : Hilt_ParkingAssessmentFragment() {

    @Inject
    lateinit var factory: NavigationHelper

    companion object

    val viewModel: ParkingAssessmentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedContent {
                    ParkingAssessmentScaffold(this@ParkingAssessmentFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the KEY_RIDE_ID argument is missing, this fails at once with an
        // IllegalArgumentException.
        val rideId = arguments?.getString("KEY_RIDE_ID")
            ?: throw IllegalArgumentException("Ride ID is required")

        // The fragment-scoped view model survives configuration changes, so this null check stops
        // a recreated view from initialising it a second time.
        if (viewModel.mutableState.value == null) {
            viewModel.initWithRideId(rideId)
        }
    }
}
