/*
 * Shows a data-bound parking guide and connects it to a HowToParkViewModel. onCreateView inflates
 * the layout and binds it to the view model. onViewCreated then reads the fragment arguments,
 * initializes the view model and observes its events with a FragmentResultHandler. The system back
 * press becomes a Close(false) event, so all exits reach the same handler.
 */
package io.bratavo.voi.parking.guide.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.ParkingGuideBinding
import app.helpers.orFalse
import app.navigation2.NavigationHelper
import parking.ParkingMode
import app.ui.fragments.FragmentResultHandler
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import javax.inject.Inject

@AndroidEntryPoint
class HowToParkFragment : Hilt_HowToParkFragment() {
    companion object {

    }

    @Inject
    lateinit var analytics: NavigationHelper

    private val viewModel by viewModels<HowToParkViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ParkingGuideBinding>(inflater, R.layout.parking_guide, container, false)
        binding.guide = viewModel
        // Binding to the view lifecycle lets LiveData expressions in the layout update while the
        // view exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // orFalse turns a missing arguments bundle into false.
        val doEndRide = (arguments?.getBoolean("do_end_ride")).orFalse()
        val hideOptOut = (arguments?.getBoolean("hide_opt_out")).orFalse()
        // The safe cast gives null when the key is absent or holds another type, and the view
        // model then falls back to its default mode.
        val parkingMode = arguments?.getSerializable("parking_mode") as? ParkingMode
        // Repeat calls after the view is recreated are ignored once state exists, so earlier state
        // survives.
        viewModel.initialize(parkingMode, doEndRide, hideOptOut)
        val eventsHandler = FragmentResultHandler(this, 0)
        viewModel.events.observe(viewLifecycleOwner, eventsHandler)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back counts as closing without acknowledgement, and the enabled callback
                    // replaces the default back handling.
                    viewModel.mutableEvents.value = HowToParkViewModel.HowToParkEvent.Close(false)
                }
            }
        )
    }
}
