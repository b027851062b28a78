/*
 * Shows the available payment methods screen as Compose content inside a ComposeView, wrapped in
 * ScreenScaffold; the fragment holds an injected NavigationHelper and hands itself to the content
 * as receiver.
 */
package io.bratavo.voi.payment.ui.availablepayments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import app.navigation2.NavigationHelper
import designsystem.ScreenScaffold
import javax.inject.Inject

@AndroidEntryPoint
class AvailablePaymentsMethodLayoutFragment :
    Hilt_AvailablePaymentsMethodLayoutFragment() {
    @Inject
    lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            ScreenScaffold {
                // The labelled this makes the fragment, rather than any receiver the
                // ScreenScaffold lambda brings in, the receiver of the content call.
                this@AvailablePaymentsMethodLayoutFragment.AvailablePaymentsMethodLayoutContent()
            }
        }
    }
}
