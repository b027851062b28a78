/*
 * Shows parking guidance by binding a layout to a view model set up from the fragment arguments.
 * In onViewCreated it reads the is_pre_ride flag and the required parking_mode, passes both to the
 * view model, then observes its actions and pops the back stack on Dismiss. Back presses are sent
 * to the view model instead of closing the screen directly.
 */
package io.bratavo.voi.camera

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import bindings.HowToParkBinding
import injection.InjectionUtils
import javax.inject.Inject
import parking.ParkingMode
import app.helpers.orFalse
import howtopark.HowToParkViewModel
import app.navigation2.NavigationHelper

/**
 * Shows parking instructions for the parking mode passed in the arguments.
 */
class HowToParkFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: HowToParkViewModel by viewModels { viewModelFactory }

    var resultHolder: NavigationHelper? = null

    override fun onAttach(context: Context) {
        InjectionUtils.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = HowToParkBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@HowToParkFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isPreRide = arguments?.getBoolean("is_pre_ride").orFalse()

        (arguments?.getSerializable("parking_mode") as? ParkingMode)?.let {
            // A missing parking_mode, or one that is not a ParkingMode, fails the safe cast and
            // throws, so the screen cannot start without a mode.
            viewModel.init(it, isPreRide)
        } ?: throw IllegalArgumentException("Forgot to pass parking_mode param?")

        // Using the view lifecycle owner removes this observer when the view is destroyed, so a
        // recreated view does not add a second one.
        viewModel.action.observe(viewLifecycleOwner, {
            when (it) {
                is HowToParkViewModel.Action.Dismiss -> findNavController().popBackStack()
                else -> Unit
            }
        })

        // An enabled callback tied to the view lifecycle replaces the default back behaviour while
        // the view exists; leaving the screen happens only through the Dismiss action.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = viewModel.onBackButtonPressed()
        })
    }
}
