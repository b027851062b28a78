/*
 * Shows the email verification screen in a Compose view and wires its two callbacks. Going back
 * runs through the navigation helper. Submitting an email and code goes to the linking manager,
 * which also receives the screen's result callback.
 */
package io.bratavo.voi.login.linkemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import linkemailui.VerificationScreen
import linking.AccountLinkingManager
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class LinkEmailFragment : Hilt_LinkEmailFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var accountLinkingManager: AccountLinkingManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(null, null) {
                    Surface {
                        VerificationScreen(
                            null,
                            null,
                            { navigationHelper.navigateBack() },
                            { email, code, onResult ->
                                accountLinkingManager.linkEmail(email, code, onResult)
                            }
                        )
                    }
                }
            }
        }

    companion object
}
