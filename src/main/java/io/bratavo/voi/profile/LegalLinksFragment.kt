/*
 * Hosts the Compose legal-links screen in a fragment and maps each LegalLinksAction it emits to a
 * web page opened through the injected NavigationHelper.
 */
package io.bratavo.voi.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle

import androidx.compose.ui.platform.ComposeView
import app.webview3.WebDestination
import io.bratavo.voi.R
import io.bratavo.voi.web.WebViewFragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import app.navigation2.NavigationHelper

@AndroidEntryPoint
class LegalLinksFragment : Hilt_LegalLinksFragment() {

    @Inject lateinit var navigator: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Clickable and focusable so touches on empty areas are consumed here rather than
            // reaching views underneath.
            isClickable = true
            isFocusable = true
            setContent {
                LegalLinksScreen(navigateTo = ::navigateTo)
            }
        }

    private fun navigateTo(action: LegalLinksAction) {
        // Terms use a dedicated navigation action id, while privacy passes R.id.container as the
        // id; both give WebViewFragment its destination through createArguments.
        when (action) {
            LegalLinksAction.TERMS_CONDITIONS -> navigator.navigateToFragment(this, R.id.action_legal_links_to_terms_and_conditions, WebViewFragment.createArguments(WebDestination.TERMS_AND_CONDITIONS))
            LegalLinksAction.DATA_PRIVACY -> navigator.navigateToFragment(this, R.id.container, WebViewFragment.createArguments(WebDestination.PRIVACY_POLICY_V2))
        }
    }
}
