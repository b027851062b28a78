/*
 * Shows a credit balance screen whose starting balance comes from the fragment arguments.
 * Dependencies are injected in onAttach, and the view model is built lazily from the injected
 * factory. onCreate seeds the view model's state with the balance and asks it to load credits, and
 * the layout binds directly to the view model. Errors that appear in the observed state are handed
 * to the navigation helper and then cleared.
 */
package io.bratavo.voi.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import credits.VoiCreditsViewModel
import databinding.FragmentVoiCreditsBinding
import app.navigation2.NavigationHelper
import injection.Injector
import javax.inject.Inject

class VoiCreditsFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private val viewModel: VoiCreditsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and before any access to viewModel, whose lazy
        // delegate reads viewModelFactory on first use.
        Injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a null arguments Bundle reaches the throw; a Bundle without this key yields 0.0
        // from getDouble.
        val sentBalance = arguments?.getDouble("BUNDLE_KEY_VOI_CREDIT_BALANCE")
            ?: throw IllegalArgumentException("onArgumentsReceived: Argument balance is null")
        viewModel.state.value = viewModel.state.value?.copy(balance = sentBalance)
        viewModel.actions.getVoiCredits()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentVoiCreditsBinding.inflate(inflater, container, false)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel

            applyDefaultContainerInsets(binding.mainContainer)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            state.error?.let { error ->
                navigationHelper.showError(this, error)
                viewModel.actions.clearError()
            }
        }
    }
}
