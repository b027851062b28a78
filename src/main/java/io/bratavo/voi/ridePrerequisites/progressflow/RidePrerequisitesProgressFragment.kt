/*
 * Hosts the prerequisites progress flow in a Compose view and turns the view model's two event
 * flows into navigation. onCreateView builds the view. onViewCreated then starts one coroutine per
 * flow, each scoped to the view lifecycle so that collection stops when the view is destroyed.
 * Progress events pop back home, and refresh events open the screen for the reported state.
 */
package io.bratavo.voi.ridePrerequisites.progressflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation2.NavigationHelper
import app.ride.prerequisites.RidePrerequisitesProgressFlow

@AndroidEntryPoint
class RidePrerequisitesProgressFragment : Hilt_RidePrerequisitesProgressFragment() {

    companion object {}

    private val viewModel: RidePrerequisitesProgressViewModel by viewModels()

    /**
     * Hilt injects this field, and both collectors read it when they handle an event.
     */
    @Inject
    lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            RidePrerequisitesProgressFlow(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.progressEvents.collect(NavigationCollector(fragment = this@RidePrerequisitesProgressFragment))
        }
        // Uses a separate launch because collect suspends until its flow ends, so a second collect
        // in the same coroutine would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.refreshEvents.collect(StateCollector(fragment = this@RidePrerequisitesProgressFragment))
        }
    }
}
