package io.bratavo.voi.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.navigation2.NavigationHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class DeviceSwitchConfirmationFragment : Fragment() {

    companion object

    /**
     * Hilt injects this in onAttach, so it is set before onCreateView reads it.
     */
    @Inject lateinit var viewModelFactory: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(null, null) {
                DeviceSwitchConfirmationContent(
                    handle = remember {
                        DeviceSwitchConfirmationHandle(viewModelFactory)
                    }
                )
            }
        }
    }
}
