/*
 * Hosts the Compose login screen in a fragment: onCreateView returns a ComposeView whose content
 * is LoginContent inside ThemedContent and ThemedSurface. LoginContent reads the three injected
 * fields, passing the Klarna and Google sign-in clients to LoginScreen and using the navigation
 * helper for the legal pages and consent screen. Hilt fills them when the fragment attaches, so
 * they are set before onCreateView runs.
 */
package io.bratavo.voi.feature.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.klarna.signin.KlarnaSignInClient
import app.navigation2.NavigationHelper
import app.login.SignInProvider
import theme.ThemedContent
import app.ui.theme3.ThemedSurface

@AndroidEntryPoint
class LoginHostFragment : Hilt_LoginHostFragment() {

    @Inject
    lateinit var loginTracker: NavigationHelper

    @Inject
    lateinit var klarnaLoginProvider: KlarnaSignInClient

    @Inject
    lateinit var googleSignIn: SignInProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view rather than the fragment, so it is released
        // when the view is destroyed on back-stack navigation and rebuilt with the next view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            // The app theme and the design-system tokens its screens' buttons and fields read.
            ThemedContent {
                ThemedSurface {
                    // LoginContent is an extension on this fragment, so its lambdas can call
                    // findNavController, getString and the injected fields directly.
                    LoginContent()
                }
            }
        }
    }
}
