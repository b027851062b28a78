/*
 * Drives a location-tracking screen from a "rideId" fragment argument. With the argument, onCreate
 * writes the id into the view model's state and starts tracking. Without it, onCreate sets the
 * unavailable dialog and stops tracking. onDestroyView stops tracking and calls popBackTo with
 * R.id.main_graph before the view is torn down.
 */
package io.bratavo.voi.talvivia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import app.navigation2.NavigationHelper
import theme.ThemeProvider
import app.talvivia.viewmodel.LocationTrackingViewModel

@AndroidEntryPoint
class LocationTrackingFragment : Hilt_LocationTrackingFragment() {
    companion object

    // region Injected Properties
    @Inject lateinit var navigationHelper: NavigationHelper
    // endregion

    // region Private Properties
    private val viewModel: LocationTrackingViewModel by viewModels()
    // endregion

    // region Overridden Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation. The retained view model therefore gets the
        // ride id again and startTrackingLocation is called again. A null arguments bundle and a
        // missing "rideId" string both fall to the elvis branch.
        arguments?.getString("rideId")?.let { rideId ->
            with(viewModel) {
                // copy keeps every other state field; only rideId changes.
                mutableState.update { it.copy(rideId = rideId) }
                startTrackingLocation()
            }
        } ?: viewModel.run {
            // Without a ride there is nothing to track
            mutableState.update { it.copy(dialogState = LocationTrackingViewModel.DialogState.UnavailableState) }
            stopTracking()
        }
    }

    /**
     * No ViewCompositionStrategy is set, so the ComposeView's default applies.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ThemeProvider {
                    LocationTrackingContent(fragment = this@LocationTrackingFragment)
                }
            }
        }

    /**
     * Also runs when the fragment goes onto the back stack, so both calls happen then too.
     */
    override fun onDestroyView() {
        viewModel.run {
            stopTracking()
            navigationHelper.popBackTo(fragment = this@LocationTrackingFragment, resultId = R.id.main_graph)
        }
        super.onDestroyView()
    }
    // endregion
}
