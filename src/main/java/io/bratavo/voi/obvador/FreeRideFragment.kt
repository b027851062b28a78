package io.bratavo.voi.obvador

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import design.ThemeProvider
import javax.inject.Inject
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class FreeRideFragment : Hilt_FreeRideFragment() {

    /**
     * Hilt injects this before onCreateView runs, so the composable below always receives an
     * initialized helper.
     */
    @Inject
    lateinit var viewModelFactory: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ThemeProvider(null, null) {
                // The injected helper is passed straight through as the screen's navigationHelper.
                FreeRideScreenContent(navigationHelper = viewModelFactory)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
