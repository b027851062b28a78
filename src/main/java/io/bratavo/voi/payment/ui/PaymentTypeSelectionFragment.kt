/*
 * Hosts the payment type selection screen as Compose content inside a fragment. onCreate reads the
 * subscription flag from the arguments. onCreateView renders PassContent in a scaffold with the
 * view model and a navigation controller. onViewCreated sends the view model's navigation commands
 * to NavigationHelper, finishes the activity on a finish command, and then reports the opening
 * with the flag.
 */
package io.bratavo.voi.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import components.ScreenScaffold
import javax.inject.Inject
import app.navigation2.NavigationHelper

class PaymentTypeSelectionFragment : Hilt_PaymentTypeSelectionFragment() {
    private val viewModel: PaymentTypeSelectionViewModel by viewModels()

    var hasSubscription = false

    @Inject
    lateinit var contentFactory: NavigationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no such key, the flag stays false.
        hasSubscription = arguments?.getBoolean("extra_has_subscription") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Lazy, because findNavController searches the view's parents and the new ComposeView has
        // no parent yet at this point; the lookup runs on first use inside the content.
        val vipNavigationContent by lazy { findNavController() }
        setContent {
            ScreenScaffold(null, null) {
                PassContent(viewModel, vipNavigationContent)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.navigationCommands.observe(viewLifecycleOwner) { command ->
            contentFactory.navigate(requireActivity(), command)
        }
        viewModel.finishCommands.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
        // Runs after both observers are registered and again for every new view, for example on
        // return from the back stack.
        viewModel.PassOpened(hasSubscription)
    }
}
