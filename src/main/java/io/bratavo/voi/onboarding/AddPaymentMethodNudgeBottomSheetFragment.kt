/*
 * Bottom sheet that shows the add-payment-method nudge in Compose and turns its view model's
 * actions into navigation. The view model's events flow is collected while the view exists.
 * OpenAddPaymentMethod opens the add-payment-method destination with the add-only flag set to
 * true, and Dismiss pops back to the pending-payments popup destination.
 */
package io.bratavo.voi.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation2.NavigationHelper
import theme.ThemeProvider

@AndroidEntryPoint
class AddPaymentMethodNudgeBottomSheetFragment : Hilt_AddPaymentMethodNudgeBottomSheetFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    /**
     * Scoped to the fragment rather than its view, so the view model and its events outlive a
     * recreated view.
     */
    private val viewModel: AddPaymentMethodNudgeBottomSheetViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ThemeProvider {
                AddPaymentMethodNudgeContent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view lifecycle scope, so collection is cancelled when the view is
        // destroyed and starts again in the next onViewCreated, and navigation never runs against
        // a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { action ->
                when (action) {
                    AddPaymentMethodNudgeBottomSheetViewModel.NudgeAction.OpenAddPaymentMethod -> {
                        navigationHelper.navigateToFragment(
                            fragment = this@AddPaymentMethodNudgeBottomSheetFragment,
                            destId = R.id.nav_id_payment_methods_add,
                            args = bundleOf("io.bratavo.payment_add_only" to true),
                        )
                    }
                    AddPaymentMethodNudgeBottomSheetViewModel.NudgeAction.Dismiss -> {
                        navigationHelper.popBackTo(
                            fragment = this@AddPaymentMethodNudgeBottomSheetFragment,
                            destId = R.id.nav_id_payments_pending_popup,
                        )
                    }
                }
            }
        }
    }
}
