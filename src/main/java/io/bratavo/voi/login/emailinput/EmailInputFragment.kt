/*
 * Hosts the email input screen as a Compose view inside a fragment and forwards its back, skip and
 * submit actions to the injected view model. Each user action is exactly one view model call.
 */
package io.bratavo.voi.login.emailinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import app.login.emailinput.EmailScreen
import theme.ThemeProvider
import viewmodel.EmailInputViewModel
import javax.inject.Inject

/**
 * Hilt generates the Hilt_EmailInputFragment base class that injects viewModel.
 */
@AndroidEntryPoint(Fragment::class)
class EmailInputFragment : Hilt_EmailInputFragment() {

    /**
     * Reading this before injection throws, but the lambdas below read it only when the user acts.
     */
    @Inject
    lateinit var viewModel: EmailInputViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemeProvider(null, null) {
                    // The three lambdas are back, skip and submit in that order, and the email
                    // string goes to onSubmitEmail unchanged.
                    EmailScreen(
                        null,
                        null,
                        { viewModel.onBackTap() },
                        { viewModel.onSkipTap() },
                        { email -> viewModel.onSubmitEmail(email) },
                    )
                }
            }
        }
    }
}
