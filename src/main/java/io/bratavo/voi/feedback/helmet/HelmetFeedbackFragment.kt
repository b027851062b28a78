/*
 * Shows the helmet feedback screen as a Compose view whose content receives this fragment, backed
 * by a fragment-scoped view model. Back presses go to the view model's onClose, and observed
 * effects become long toasts or a pop of the navigation back stack.
 */
package io.bratavo.voi.feedback.helmet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HelmetFeedbackFragment : Hilt_HelmetFeedbackFragment() {

    @Inject lateinit var eventTracker: NavigationHelper

    /**
     * Created lazily on first access and scoped to this fragment, so it outlives configuration
     * changes.
     */
    val viewModel by viewModels<HelmetFeedbackViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(null, null) {
                // The call returns a composable function, which the trailing parentheses invoke.
                HelmetFeedbackContent(fragment = this@HelmetFeedbackFragment)()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle and enabled from the start, so it takes every back press
        // while the view exists and is removed with it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val model = viewModel
                    // A back press before any state is set crashes here.
                    model.state.value ?: throw IllegalStateException("state value cannot be null")
                    // This view model keeps no history of visited steps to go back through, so
                    // back closes the feedback.
                    model.onClose()
                }
            })
        // Effects reach this observer only while the view lifecycle is active.
        viewModel.effects.observe(viewLifecycleOwner) { effect ->
            // The confirmation that a submit sends before its Dismissed.
            if (effect is HelmetFeedbackViewModel.Effect.ShowToast) {
                android.widget.Toast.makeText(requireContext(), effect.message, android.widget.Toast.LENGTH_LONG).show()
            }
            if (effect == HelmetFeedbackViewModel.Effect.Dismissed) {
                // Every Dismissed effect, not only the back path, pops this screen.
                findNavController().popBackStack()
            }
        }
    }
}
