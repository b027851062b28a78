/*
 * Builds its view in code as a ComposeView that renders ComposeViewContent inside AppTheme,
 * passing null for both theme arguments. No arguments, state or navigation are handled here.
 */
package io.bratavo.voi.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class DeviceSwitchingBlockedFragment : Fragment() {
    /**
     * The inflater and container go unused; requireContext throws unless the fragment is attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(null, null) {
                ComposeViewContent(this)
            }
        }
    }
}
