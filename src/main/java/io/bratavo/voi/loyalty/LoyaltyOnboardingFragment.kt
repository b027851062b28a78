/*
 * Shows the loyalty onboarding screen through data binding and leaves it by popping the parent
 * back stack. onCreateView binds the view model and the view's lifecycle owner so that layout
 * expressions can observe it. onViewCreated sends system back presses to the view model and
 * observes its action stream. Back is not handled directly: the view model records completion
 * first, and its NavigateBack action then triggers the pop.
 */
package io.bratavo.voi.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import cancelpass.CancelPassScreenModel
import common.CancelPassComposables
import databinding.FragmentLoyaltyOnboardingBinding

class LoyaltyOnboardingFragment : CancelPassComposables() {

    lateinit var cancelPassScreenModel: CancelPassScreenModel
    private val viewModel: LoyaltyOnboardingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            FragmentLoyaltyOnboardingBinding.inflate(inflater, container, false).apply {
                viewModel = this@LoyaltyOnboardingFragment.viewModel
                this@apply.lifecycleOwner = viewLifecycleOwner
            }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is created enabled and registered with viewLifecycleOwner, so it is removed
        // when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            }
        )

        viewModel.action.observe(viewLifecycleOwner) { action ->
            when (action) {
                LoyaltyOnboardingViewModel.PendingAction.NavigateBack,
                LoyaltyOnboardingViewModel.PendingAction.Continue -> parentFragmentManager.popBackStack()
                else -> Unit
            }
        }
    }
}
