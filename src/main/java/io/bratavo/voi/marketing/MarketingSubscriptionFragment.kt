/*
 * Hosts the marketing subscription screen in a Compose view: onCreateView builds a ComposeView
 * that wraps MarketingSubscriptionContent in ThemeProvider, and that content pops back to the home
 * destination when the screen asks to leave.
 */
package io.bratavo.voi.marketing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import theme.ThemeProvider

@AndroidEntryPoint
class MarketingSubscriptionFragment : Hilt_MarketingSubscriptionFragment() {
    @Inject
    lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemeProvider {
                    // The content is an extension on this fragment, which lets it reach
                    // findNavController through the fragment.
                    MarketingSubscriptionContent()
                }
            }
        }
    }
}
