/*
 * Hosts the onboarding screen in a Compose view. In onCreate it passes the onboarding type from
 * its arguments to the view model, before the view is built. Back presses are routed to the view
 * model: it goes back a step when its current state allows, and otherwise dismisses with reason
 * OTHER. When the screen reports it is closing, the fragment pops the back stack to the
 * onBoardingSheet destination.
 */
package io.bratavo.voi.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.navigation2.NavigationHelper
import io.bratavo.voi.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VoiOnboardingFragment : Hilt_VoiOnboardingFragment() {

    lateinit var analytics: NavigationHelper

    companion object {
        const val ARG_ONBOARDING_TYPE = "onboarding_type"
    }

    private val viewModel: OnboardingTypes by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or one that is not an OnboardingType, becomes null and is passed on
        // as is.
        val onboardingType = arguments?.getSerializable(ARG_ONBOARDING_TYPE) as? OnboardingType
        viewModel.setOnboardingType(onboardingType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            VoiOnboardingScreen(
                viewModel,
                remember(this@VoiOnboardingFragment) {
                    { event -> this@VoiOnboardingFragment.onOnboardingEvent(event) }
                }
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registered against viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and is not stacked when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.currentState().canGoBack) {
                        viewModel.goBack()
                    } else {
                        viewModel.dismiss(OnboardingTypes.ExitReason.OTHER)
                    }
                }
            }
        )
    }

    /** The pager's close event (acknowledged or not): the screen leaves (written from its caller above). */
    private fun onOnboardingEvent(acknowledged: Boolean) {
        analytics.popBackTo(this, R.id.onBoardingSheet)
    }
}
