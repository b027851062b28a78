/*
 * Shows a forced end-of-ride screen that the user cannot leave with the back button. The layout
 * binds to a view model built from the injected factory. A back callback that does nothing is
 * registered for the view's lifetime, and the view model's state is observed by a
 * PaymentMethodObserver.
 */
package io.bratavo.voi.ride

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import databinding.FragmentForceEndRideBinding
import injection.Injector
import javax.inject.Inject
import payments.PaymentMethodObserver
import rides.ForceEndRideViewModel

class ForceEndRideFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: ForceEndRideViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        Injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentForceEndRideBinding.inflate(inflater, container, false)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is registered with viewLifecycleOwner, so it is removed when the view is
        // destroyed. Because it is created enabled, the dispatcher sends back presses to it
        // instead of using the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Overrides the default behavior to prevent the user from going back from this screen
                }
            }
        )

        viewModel.state.observe(viewLifecycleOwner, PaymentMethodObserver(this))
    }
}
