/*
 * Shows the cancel-pass screen as Compose content inside a plain view and turns its two navigation
 * callbacks into navigator calls that receive this fragment.
 */
package io.bratavo.voi.subscription.ui.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import navigation.CancelPassScreenModel
import ui.BaseFragment

class CancelPassFragment : BaseFragment() {

    /**
     * Read only when a callback runs, so it must be assigned before the user triggers navigation,
     * or the access throws.
     */
    lateinit var navigator: CancelPassScreenModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            CancelPassComposables(
                navigateToCancelSuccess = { navigator.navigateToCancelSuccess(this@CancelPassFragment) },
                navigateToPasses = { navigator.navigateBackToInitialPasses(this@CancelPassFragment) }
            )
        }
    }
}
