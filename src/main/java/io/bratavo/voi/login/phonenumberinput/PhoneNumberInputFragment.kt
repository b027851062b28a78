/*
 * Hosts the phone number input screen: Hilt injects the navigator before onCreateView runs, and
 * onCreateView returns a ComposeView that draws PhoneNumberInputContent inside AppTheme. The
 * content reads navigator from this fragment, so injection must finish before composition.
 */
package io.bratavo.voi.login.phonenumberinput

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
class PhoneNumberInputFragment : Hilt_PhoneNumberInputFragment() {
    @Inject lateinit var navigator: FeatureRegistry
    @Inject lateinit var viewModelFactory: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Passes the fragment itself so the screen's callback reaches the injected
                // navigator.
                AppTheme(null, null) { PhoneNumberInputContent(this@PhoneNumberInputFragment) }
            }
        }
}
