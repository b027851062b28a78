/*
 * Hosts the verification composable in a fresh ComposeView inside the app theme, passing itself
 * down so the composable can reach its navigation controller.
 */
package io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class PelsanixVerificationFragment : Hilt_PelsanixVerificationFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(null, null) {
                PelsanixVerificationContent(this@PelsanixVerificationFragment)
            }
        }
    }
}
