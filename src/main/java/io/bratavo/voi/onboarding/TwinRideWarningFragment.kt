/*
 * Shows a twin ride warning taken from the fragment arguments, drawn with Compose rather than a
 * layout. onCreate puts the warning into the view model's warnings state unless a value is already
 * there, onCreateView hosts TwinRideWarningContent inside AppTheme, and onViewCreated passes each
 * events value to the injected navigator. The view model comes from viewModels, so it outlives
 * view recreation.
 */
package io.bratavo.voi.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class TwinRideWarningFragment : Hilt_TwinRideWarningFragment() {

    @Inject
    lateinit var navigator: NavigationHelper

    val viewModel by viewModels<TwinRideWarningViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val model = viewModel
        // Fails fast when the arguments are absent or hold no warning under this key.
        val warning = arguments?.getParcelable<OnboardingNotification.TwinRideWarning>("twin_ride_warning")
            ?: throw IllegalArgumentException("You forgot to pass KEY_TWIN_RIDE_WARNING argument")
        val state = model.warnings
        // Keep an already restored state
        if (state.value != null) return
        state.value = TwinRideWarningViewModel.State(warning)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The fragment itself is passed in, so the content can reach members such as
                    // the public viewModel.
                    TwinRideWarningContent(this@TwinRideWarningFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer with the view, so a recreated
        // view gets exactly one.
        viewModel.events.observe(viewLifecycleOwner) {
            navigator.execute(it, this)
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Because the callback is enabled, this empty handler keeps the system back action
                // from running while the view exists.
                override fun handleOnBackPressed() {
                    // disabled
                }
            },
        )
    }

    companion object
}
