package io.bratavo.voi.forceUpdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.AndroidEntryPoint
import theme.ThemedContent
import app.dispatch5.UpdateRequiredScreen

@AndroidEntryPoint
class UpdateRequiredFragment : Hilt_UpdateRequiredFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                ThemedContent {
                    // Both the update and the close action only finish the hosting activity; this
                    // fragment opens nothing else itself.
                    UpdateRequiredScreen(
                        viewModel(),
                        onDismiss = { requireActivity().finish() },
                        onClose = { requireActivity().finish() }
                    )
                }
            }
        }
}
