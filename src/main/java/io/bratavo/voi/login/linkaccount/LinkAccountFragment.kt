/*
 * Hosts the account-linking screen in a Compose view and routes its callbacks to the injected
 * fields. Going back and switching to email linking are sent to the navigation helper. The two
 * credential callbacks send a provider, an ID token, an email and, in one case, a name to the
 * linking manager.
 */
package io.bratavo.voi.login.linkaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.linkaccount.LinkAccountScreen
import linking.AccountLinkingManager
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class LinkAccountFragment : Hilt_LinkAccountFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var accountLinkingManager: AccountLinkingManager

    /**
     * Builds a fresh ComposeView on each call. The injected fields are read only when a lambda
     * fires, by which time Hilt has filled them during attach.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(null, null) {
                    Surface {
                        LinkAccountScreen(
                            null,
                            null,
                            { navigationHelper.navigateBack() },
                            { provider, idToken, email, name ->
                                accountLinkingManager.linkAccount(provider, idToken, email, name)
                            },
                            { provider, idToken, email ->
                                accountLinkingManager.linkAccount(provider, idToken, email)
                            },
                            { navigationHelper.navigateToLinkEmail() }
                        )
                    }
                }
            }
        }

    companion object
}
