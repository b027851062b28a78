/*
 * Hosts the phone verification screen: Hilt injects the navigator before onCreateView runs, and
 * onCreateView returns a ComposeView that draws PhoneNumberVerificationContent inside AppTheme.
 * Every callback of that content calls navigator, so it must be set before the user can act.
 */
package io.bratavo.voi.login.phonenumberverificationcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import app.feature.config.FeatureRegistry
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class PhoneNumberVerificationFragment : Hilt_PhoneNumberVerificationFragment() {
    @Inject lateinit var navigator: FeatureRegistry
    @Inject lateinit var viewModelFactory: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Gives the content this fragment, whose navigator receives the verified result,
                // errors and terms link.
                AppTheme(null, null) { PhoneNumberVerificationContent(this@PhoneNumberVerificationFragment) }
            }
        }
}
